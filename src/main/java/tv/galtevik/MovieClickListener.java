/*
 * Opens the player for the tapped movie with the holder's id and the movie's stream url, title and
 * image url. The last three arguments are fixed: an empty string, 0 and 2.
 */
package tv.galtevik;

import android.view.View;

final class MovieClickListener implements View.OnClickListener {
    final MovieViewHolder holder;
    final MovieAdapter adapter;

    MovieClickListener(MovieViewHolder movieViewHolder, MovieAdapter movieAdapter) {
        this.holder = movieViewHolder;
        this.adapter = movieAdapter;
    }

    @Override
    public final void onClick(View view) {
        PlayerActivity.start(view.getContext(), this.holder.id, this.holder.movie.streamUrl, this.holder.movie.title, this.holder.movie.imageUrl, "", 0, 2);
    }
}
