/*
 * Caches the title, description and poster views of one movie row and installs a
 * MovieClickListener on the whole row. MovieAdapter.onBindViewHolder fills the public movie, id,
 * imageUrl and url fields each time the holder is reused, so a click sees the currently bound
 * movie.
 */
package tv.galtevik;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class MovieViewHolder extends RecyclerView.ViewHolder {
    final MovieAdapter adapter;
    public Movie movie;
    public String id;
    public String imageUrl;
    public String url;
    public TextView titleView;
    public TextView descView;
    public ImageView imageView;

    public MovieViewHolder(MovieAdapter movieAdapter, View view) {
        super(view);
        this.adapter = movieAdapter;
        this.titleView = (TextView) view.findViewById(R.id.textView1);
        this.descView = (TextView) view.findViewById(R.id.textView2);
        this.imageView = (ImageView) view.findViewById(R.id.imageView1);
        view.setOnClickListener(new MovieClickListener(this, movieAdapter));
    }
}
