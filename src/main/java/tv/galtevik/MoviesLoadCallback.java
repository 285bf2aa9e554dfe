/*
 * Parses the movie list JSON returned by HttpGetTask into Movie objects and appends them to the
 * list the fragment's adapter displays. Each entry uses the keys a to e for id, title, image url,
 * stream url and description.
 */
package tv.galtevik;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class MoviesLoadCallback implements StringCallback {
    final MoviesFragment fragment;
    final ProgressBar progressBar;
    final List items;
    final MovieAdapter adapter;

    MoviesLoadCallback(MoviesFragment moviesFragment, ProgressBar progressBar, List list, MovieAdapter movieAdapter) {
        this.fragment = moviesFragment;
        this.progressBar = progressBar;
        this.items = list;
        this.adapter = movieAdapter;
    }

    @Override
    public final void onResult(String result) {
        // The spinner is hidden first, so it disappears whether or not parsing succeeds.
        this.progressBar.setVisibility(View.GONE);
        try {
            JSONArray movies = new JSONArray(result);
            for (int i = 0; i < movies.length(); i++) {
                JSONObject movie = movies.getJSONObject(i);
                String id = movie.optString("a");
                String title = movie.optString("b");
                String imageUrl = movie.optString("c");
                String streamUrl = movie.optString("d");
                String description = movie.optString("e");
                // An entry with no image gets a fixed placeholder image url.
                if (imageUrl.equals("")) {
                    imageUrl = "http://puu.sh/maUKo/8e150a92a0.png";
                }
                this.items.add(new Movie(id, title, imageUrl, streamUrl, description));
            }
            this.adapter.notifyDataSetChanged();
            // Only the unfiltered catalogue registers its adapter as MainActivity.movieAdapter,
            // which the search listener filters.
            if (this.fragment.genre.equals("")) {
                MainActivity.movieAdapter = this.adapter;
            }
        } catch (JSONException e) {
            this.adapter.notifyDataSetChanged();
            Toast.makeText(MainActivity.appContext, "No se pudieron cargar las películas", Toast.LENGTH_LONG).show();
        }
    }
}
