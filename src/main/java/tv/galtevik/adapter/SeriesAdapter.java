/*
 * Shows series as list rows or as grid cells, depending on the mode string, binding each one's
 * name, category and poster. filterItems copies the items into fullList on its first call. Later
 * calls filter from that copy and write the matches back into the same items list the adapter
 * shows. A tap opens SerieActivity with the series' id and name.
 */
package tv.galtevik.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import tv.galtevik.R;
import tv.galtevik.SerieActivity;
import tv.galtevik.model.Serie;

/**
 * The series section's adapter: one poster cell a series; a tap opens its seasons.
 */
public final class SeriesAdapter extends RecyclerView.Adapter {

    /**
     * Empty until filterItems first runs; while it stays empty, each call copies items into it
     * again.
     */
    public List fullList = new ArrayList();
    /**
     * Filtered in place by filterItems, so the caller's own list is cleared and refilled as well.
     */
    public List items;
    private String mode;

    public SeriesAdapter(List items, String mode) {
        this.items = items;
        this.mode = mode;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // "lista" selects the row layout; every other mode uses the grid cell, and a null mode
        // would throw here.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(mode.equals("lista") ? R.layout.pelicula_lista : R.layout.pelicula, viewGroup, false);
        return new SerieViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        SerieViewHolder holder = (SerieViewHolder) viewHolder;
        holder.serie = (Serie) items.get(i);
        holder.titleView.setText(holder.serie.name);
        // The second text line shows the category.
        holder.descView.setText(holder.serie.category);
        Picasso.with(holder.itemView.getContext()).load(holder.serie.posterUrl).into(holder.imageView);
    }

    public final void filterItems(String query) {
        // The copy is taken only when fullList is empty. For example, with 10 series, the query
        // "ca" might leave 3 in items; the query "" then refills all 10 from fullList, since every
        // name contains the empty string.
        if (fullList.size() == 0) {
            fullList.addAll(items);
        }
        items.clear();
        // Both sides are lowercased, using the default locale, so the match ignores case.
        String lowerCase = query.toLowerCase();
        for (Serie serie : (List<Serie>) fullList) {
            if (serie.name.toLowerCase().contains(lowerCase)) {
                items.add(serie);
            }
        }
        notifyDataSetChanged();
    }

    static final class SerieViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        Serie serie;
        final TextView titleView;
        final TextView descView;
        final ImageView imageView;

        SerieViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.textView1);
            descView = (TextView) view.findViewById(R.id.textView2);
            imageView = (ImageView) view.findViewById(R.id.imageView1);
            view.setOnClickListener(this);
        }

        @Override
        public final void onClick(View view) {
            Intent intent = new Intent(view.getContext(), SerieActivity.class);
            intent.putExtra("id", serie.id);
            // SerieActivity uses "id" for its request path and "nombre" for its toolbar title.
            intent.putExtra("nombre", serie.name);
            view.getContext().startActivity(intent);
        }
    }
}
