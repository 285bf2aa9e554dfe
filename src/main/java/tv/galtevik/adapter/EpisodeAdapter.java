/*
 * Renders a mixed list of Episode and Genre objects in one RecyclerView. The item's class picks
 * the view type, the view type picks the layout, and binding casts the item back to its class.
 * Episode rows keep their item in the holder, so a tap can launch PlayerActivity as type 2 with
 * that episode's link, title and image.
 */
package tv.galtevik.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import tv.galtevik.PlayerActivity;
import tv.galtevik.R;
import tv.galtevik.model.Episode;
import tv.galtevik.model.Genre;

/**
 * A series' seasons: "Temporada N" headers (Genre, view type 2) and Episode rows (type 1); a tap
 * on an episode plays it.
 */
public final class EpisodeAdapter extends RecyclerView.Adapter {

    /**
     * A raw list held by reference and read live, so the owner's changes show once it notifies the
     * adapter.
     */
    final List items;

    public EpisodeAdapter(List items) {
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final int getItemViewType(int i) {
        // Anything that is not an Episode gets type 2 and is later cast to Genre, so the list may
        // hold only those two classes.
        return items.get(i) instanceof Episode ? 1 : 2;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        if (i == 1) {
            return new EpisodeViewHolder(inflater.inflate(R.layout.pelicula_lista, viewGroup, false));
        }
        // Headers need no fields, so an anonymous holder around the category layout is enough;
        // their text view is looked up on every bind.
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.categoria, viewGroup, false)) {
        };
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Dispatches on the holder's class rather than on the view type; the two agree because
        // onCreateViewHolder pairs type 1 with EpisodeViewHolder.
        if (viewHolder instanceof EpisodeViewHolder) {
            EpisodeViewHolder holder = (EpisodeViewHolder) viewHolder;
            // Stored so that onClick plays the item currently bound, not the one the recycled view
            // first showed.
            holder.episode = (Episode) items.get(i);
            holder.titleView.setText(holder.episode.title);
            // Picasso loads the image asynchronously and, for a recycled ImageView, replaces the
            // earlier request aimed at that view.
            Picasso.with(holder.itemView.getContext()).load(holder.episode.image).into(holder.imageView);
        } else {
            ((TextView) viewHolder.itemView.findViewById(R.id.textView1)).setText(((Genre) items.get(i)).name);
        }
    }

    static final class EpisodeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        Episode episode;
        final TextView titleView;
        final ImageView imageView;

        EpisodeViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.textView1);
            imageView = (ImageView) view.findViewById(R.id.imageView1);
            view.setOnClickListener(this);
        }

        @Override
        public final void onClick(View view) {
            // The id "0", the empty restricted value and position 0 are fixed. Type 2 marks the
            // stream as not live, so PlayerActivity makes no program lookup.
            PlayerActivity.start(view.getContext(), "0", episode.url, episode.title, episode.image, "", 0, 2);
        }
    }
}
