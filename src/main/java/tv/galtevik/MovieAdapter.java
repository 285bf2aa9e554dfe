/*
 * RecyclerView adapter over a list of Movie objects shared with its owner; it binds title,
 * description and poster into MovieViewHolder rows. viewType lista gives a row layout, and any
 * other value gives a poster layout. Filtering copies items into fullList once, then rebuilds
 * items in place from it, so the owner's list reference sees the filtered contents.
 */
package tv.galtevik;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public final class MovieAdapter extends RecyclerView.Adapter {

    /**
     * Snapshot of the unfiltered items; it stays empty until the first filterItems call.
     */
    List fullList = new ArrayList();
    /**
     * This is the same list object the caller passed in; filterItems clears and refills it rather
     * than replacing it.
     */
    List items;
    private String viewType;

    public MovieAdapter(List items, String viewType) {
        this.items = items;
        this.viewType = viewType;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = this.viewType.equals("lista") ? LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.pelicula_lista, viewGroup, false) : LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.pelicula, viewGroup, false);
        return new MovieViewHolder(this, inflate);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        Movie movie = (Movie) this.items.get(i);

        MovieViewHolder movieViewHolder = (MovieViewHolder) viewHolder;
        movieViewHolder.movie = movie;
        movieViewHolder.imageUrl = movie.imageUrl;
        movieViewHolder.url = movie.streamUrl;
        movieViewHolder.id = movie.id;
        movieViewHolder.titleView.setText(movie.title);
        // Marking the title as selected lets a TextView set up for marquee scroll a long title.
        movieViewHolder.titleView.setSelected(true);
        movieViewHolder.descView.setText(movie.description);
        Picasso.with(MainActivity.appContext).load(movie.imageUrl).into(movieViewHolder.imageView, new PosterLoadListener(this));
    }

    public final void filterItems(String query) {
        // The snapshot is taken only while fullList is empty, so items added after the first
        // filter are missing from it. An empty list at the first filter means the snapshot is
        // tried again next time.
        if (this.fullList.size() == 0) {
            this.fullList.addAll(this.items);
        }
        this.items.clear();
        // Matching is a case-insensitive substring test; an empty query matches every title and
        // restores the full list.
        String lowerCase = query.toLowerCase();
        for (Movie next : (List<Movie>) this.fullList) {
            if (next.title.toLowerCase().contains(lowerCase)) {
                this.items.add(next);
            }
        }
        notifyDataSetChanged();
    }
}
