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

    public ChannelAdapter(Activity activity1, List list, String s) {
        defaultViewType = 1;
        showFavorites = true;
        items = list;
        mode = s;
        activity = activity1;
    }

    public ChannelAdapter(List list, String s) {
        defaultViewType = 1;
        showFavorites = true;
        items = list;
        mode = s;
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
    public final void onBindViewHolder(RecyclerView.ViewHolder cy, int i) {
        if (cy.getItemViewType() == 1) {
            MediaItem mediaitem = (MediaItem) items.get(i);
            ChannelViewHolder channelviewholder = (ChannelViewHolder) cy;
            channelviewholder.position = i;
            channelviewholder.item = mediaitem;
            channelviewholder.imageUrl = mediaitem.streamUrl;
            channelviewholder.title = mediaitem.title;
            channelviewholder.id = mediaitem.id;
            String s;
            if (mode.equals("lista")) {
                s = (new StringBuilder()).append(mediaitem.imageUrl).append("\r\n").append(mediaitem.year).append("\r\nSiguiente: ").append(mediaitem.description).toString();
            } else {
                s = (new StringBuilder()).append(mediaitem.imageUrl).append(" - ").append(mediaitem.year).toString();
            }
            channelviewholder.nameText.setText(mediaitem.imageUrl);
            channelviewholder.descText.setText(mediaitem.year);
            // An empty description hides the "Siguiente" line (8 is GONE); otherwise it is shown
            // (0 is VISIBLE).
            if (mediaitem.description.equals("")) {
                channelviewholder.nextText.setVisibility(8);
            } else {
                channelviewholder.nextText.setVisibility(0);
                channelviewholder.nextText.setText("Siguiente: " + mediaitem.description);
            }
            if (showFavorites) {
                if (channelviewholder.favoriteButton != null) {
                    if (mediaitem.isAlternate) {
                        channelviewholder.favoriteButton.setImageResource(R.drawable.ic_favorite_orange_36dp);
                    } else {
                        channelviewholder.favoriteButton.setImageResource(R.drawable.ic_favorite_black_36dp);
                    }
                    channelviewholder.favoriteButton.setVisibility(0);
                }
            } else {
                channelviewholder.favoriteButton.setVisibility(8);
            }
            channelviewholder.descText.setSelected(true);
            channelviewholder.nextText.setSelected(true);
            // No image request is made for an empty streamUrl.
            if (!mediaitem.streamUrl.isEmpty()) {
                Picasso imageLoader = Picasso.with(MainActivity.appContext);
                imageLoader.load(mediaitem.streamUrl).into(channelviewholder.logoView, null);
            }
        } else {
            ListHeaderItem header = (ListHeaderItem) items.get(i);
            ((CategoryViewHolder) cy).titleView.setText(header.title);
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
        // Matches case-insensitively on imageUrl only, and headers are dropped while filtering; an
        // empty query keeps every MediaItem.
        for (Object item : fullList) {
            if ((item instanceof MediaItem) && (((MediaItem) item).imageUrl.toLowerCase().contains(query))) {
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
