package tv.galtevik;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a mixed list: MediaItem rows use view type 1, anything else type 2 and must be a
 * ListHeaderItem when bound.
 */
public final class ChannelAdapter
        extends RecyclerView.Adapter {

    private final int defaultViewType;
    /**
     * Snapshot of the unfiltered items, filled on the first filter call; empty until then.
     */
    private List fullList = new ArrayList();
    boolean showFavorites;
    List items;
    String mode;
    final Activity activity;

    public ChannelAdapter(Activity activity, List list, String mode) {
        defaultViewType = 1;
        showFavorites = true;
        items = list;
        this.mode = mode;
        this.activity = activity;
    }

    public ChannelAdapter(List list, String mode) {
        defaultViewType = 1;
        showFavorites = true;
        items = list;
        this.mode = mode;
        activity = null;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final int getItemViewType(int i) {
        // Any non-MediaItem counts as type 2, so it must be a ListHeaderItem or binding fails with
        // ClassCastException.
        if (items.get(i) instanceof MediaItem) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewgroup, int i) {
        if (i == 1) {
            View view;
            // Channel layout follows mode: "lista", "tabla", and anything else gets the third
            // layout.
            if (mode.equals("lista")) {
                view = LayoutInflater.from(MainActivity.appContext).inflate(R.layout.canal_ancho, viewgroup, false);
            } else if (mode.equals("tabla")) {
                view = LayoutInflater.from(MainActivity.appContext).inflate(R.layout.canal, viewgroup, false);
            } else {
                view = LayoutInflater.from(MainActivity.appContext).inflate(R.layout.canal_lista, viewgroup, false);
            }
            return new ChannelViewHolder(this, view);
        }
        View view = LayoutInflater.from(viewgroup.getContext()).inflate(R.layout.categoria, viewgroup, false);
        return new CategoryViewHolder(this, view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        if (holder.getItemViewType() == 1) {
            MediaItem mediaitem = (MediaItem) items.get(i);
            ChannelViewHolder channelviewholder = (ChannelViewHolder) holder;
            channelviewholder.position = i;
            channelviewholder.item = mediaitem;
            channelviewholder.logoUrl = mediaitem.logoUrl;
            channelviewholder.link = mediaitem.link;
            channelviewholder.id = mediaitem.id;
            channelviewholder.nameText.setText(mediaitem.name);
            channelviewholder.descText.setText(mediaitem.program);
            // An empty next program hides the "Siguiente" line.
            if (mediaitem.nextProgram.equals("")) {
                channelviewholder.nextText.setVisibility(View.GONE);
            } else {
                channelviewholder.nextText.setVisibility(View.VISIBLE);
                channelviewholder.nextText.setText("Siguiente: " + mediaitem.nextProgram);
            }
            if (showFavorites) {
                if (channelviewholder.favoriteButton != null) {
                    if (mediaitem.favorite) {
                        channelviewholder.favoriteButton.setImageResource(R.drawable.ic_favorite_orange_36dp);
                    } else {
                        channelviewholder.favoriteButton.setImageResource(R.drawable.ic_favorite_black_36dp);
                    }
                    channelviewholder.favoriteButton.setVisibility(View.VISIBLE);
                }
            } else {
                channelviewholder.favoriteButton.setVisibility(View.GONE);
            }
            channelviewholder.descText.setSelected(true);
            channelviewholder.nextText.setSelected(true);
            // No image request is made for an empty logoUrl.
            if (!mediaitem.logoUrl.isEmpty()) {
                Picasso imageLoader = Picasso.with(MainActivity.appContext);
                imageLoader.load(mediaitem.logoUrl).into(channelviewholder.logoView, null);
            }
        } else {
            ListHeaderItem header = (ListHeaderItem) items.get(i);
            ((CategoryViewHolder) holder).titleView.setText(header.title);
        }
    }

    public final void filter(String s) {
        // keep a copy of the unfiltered list on first use
        if (fullList.size() == 0) {
            // If items is empty on the first call the snapshot stays empty and is taken again next
            // time.
            fullList.addAll(items);
        }
        items.clear();
        String query = s.toLowerCase();
        // Matches case-insensitively on the name only, and headers are dropped while filtering; an
        // empty query keeps every MediaItem.
        for (Object item : fullList) {
            if ((item instanceof MediaItem) && (((MediaItem) item).name.toLowerCase().contains(query))) {
                items.add(item);
            }
        }
        notifyDataSetChanged();
    }

    public final void clearFilter() {
        // Nothing to restore before the first filter call.
        if (fullList.size() > 0) {
            items.clear();
            items.addAll(fullList);
            notifyDataSetChanged();
        }
    }
}
