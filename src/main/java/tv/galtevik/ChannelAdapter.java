/*
 * Feeds a RecyclerView from a caller-supplied list that mixes MediaItem rows with header rows, and
 * picks the channel row layout from the mode string. Each MediaItem gets a ChannelViewHolder,
 * whose click, long-click and favorite listeners read the bound item. Every other entry gets a
 * CategoryViewHolder that shows its title. filter narrows that same list object in place against a
 * snapshot taken on first use, and clearFilter restores it, so other code holding the list sees
 * both changes.
 */
package tv.galtevik;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public final class ChannelAdapter
        extends RecyclerView.Adapter {

    private final int defaultViewType;
    /**
     * Snapshot of the unfiltered items, empty until filter first runs; clearFilter uses its size
     * to tell whether any filter has been applied.
     */
    private List fullList = new ArrayList();
    /**
     * Controls whether bound channel rows show the favorite button.
     */
    boolean showFavorites;
    List items;
    /**
     * Layout selector: "lista" and "tabla" each pick their own row layout and anything else gets
     * the default; ItemClickListener also checks it for "lista_sencilla".
     */
    String mode;
    /**
     * Null when built with the two-argument constructor, in which case ItemClickListener never
     * finishes an activity.
     */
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
        // Type 1 means a MediaItem; every other entry is treated as a header and must be a
        // ListHeaderItem for the cast in onBindViewHolder.
        if (items.get(i) instanceof MediaItem) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Example: mode "lista" inflates canal_ancho, "tabla" inflates canal, and "lista_sencilla"
        // or any other value inflates canal_lista.
        if (i == 1) {
            View view;
            if (mode.equals("lista")) {
                view = LayoutInflater.from(MainActivity.appContext).inflate(R.layout.canal_ancho, viewGroup, false);
            } else if (mode.equals("tabla")) {
                view = LayoutInflater.from(MainActivity.appContext).inflate(R.layout.canal, viewGroup, false);
            } else {
                view = LayoutInflater.from(MainActivity.appContext).inflate(R.layout.canal_lista, viewGroup, false);
            }
            return new ChannelViewHolder(this, view);
        }
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.categoria, viewGroup, false);
        return new CategoryViewHolder(this, view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        if (holder.getItemViewType() == 1) {
            MediaItem mediaItem = (MediaItem) items.get(i);
            ChannelViewHolder channelViewHolder = (ChannelViewHolder) holder;
            // Position and item are stored so the holder's listeners can open the player and
            // toggle the favorite without a lookup.
            channelViewHolder.position = i;
            channelViewHolder.item = mediaItem;
            channelViewHolder.logoUrl = mediaItem.logoUrl;
            channelViewHolder.link = mediaItem.link;
            channelViewHolder.id = mediaItem.id;
            channelViewHolder.nameText.setText(mediaItem.name);
            channelViewHolder.descText.setText(mediaItem.program);
            // An empty next program hides the "Siguiente" line.
            if (mediaItem.nextProgram.equals("")) {
                channelViewHolder.nextText.setVisibility(View.GONE);
            } else {
                channelViewHolder.nextText.setVisibility(View.VISIBLE);
                channelViewHolder.nextText.setText("Siguiente: " + mediaItem.nextProgram);
            }
            if (showFavorites) {
                if (channelViewHolder.favoriteButton != null) {
                    if (mediaItem.favorite) {
                        channelViewHolder.favoriteButton.setImageResource(R.drawable.ic_favorite_orange_36dp);
                    } else {
                        channelViewHolder.favoriteButton.setImageResource(R.drawable.ic_favorite_black_36dp);
                    }
                    channelViewHolder.favoriteButton.setVisibility(View.VISIBLE);
                }
            } else {
                channelViewHolder.favoriteButton.setVisibility(View.GONE);
            }
            // Selecting these text views lets them scroll when their layout uses marquee
            // ellipsizing.
            channelViewHolder.descText.setSelected(true);
            channelViewHolder.nextText.setSelected(true);
            // No image request is made for an empty logoUrl.
            if (!mediaItem.logoUrl.isEmpty()) {
                // Picasso loads the logo asynchronously into logoView, with no callback.
                Picasso imageLoader = Picasso.with(MainActivity.appContext);
                imageLoader.load(mediaItem.logoUrl).into(channelViewHolder.logoView, null);
            }
        } else {
            ListHeaderItem header = (ListHeaderItem) items.get(i);
            ((CategoryViewHolder) holder).titleView.setText(header.title);
        }
    }

    public final void filter(String s) {
        // keep a copy of the unfiltered list on first use
        if (fullList.size() == 0) {
            fullList.addAll(items);
        }
        items.clear();
        String query = s.toLowerCase();
        // Matches case-insensitively on the name only, and headers are dropped while filtering; an
        // empty query keeps every MediaItem.
        for (Object item : fullList) {
            // Example: items [header, "Canal Uno", "Dos"] and filter("UNO") leave ["Canal Uno"]; a
            // later filter("d") works from the snapshot and leaves ["Dos"].
            if ((item instanceof MediaItem) && (((MediaItem) item).name.toLowerCase().contains(query))) {
                items.add(item);
            }
        }
        notifyDataSetChanged();
    }

    public final void clearFilter() {
        // Does nothing before the first filter; afterwards it copies the snapshot back and keeps
        // it, so later filters still start from the same contents.
        if (fullList.size() > 0) {
            items.clear();
            items.addAll(fullList);
            notifyDataSetChanged();
        }
    }
}
