/*
 * Picasso callback for poster loads whose success and error handlers are empty, so no load result
 * triggers further action.
 */
package tv.galtevik;

final class PosterLoadListener implements com.squareup.picasso.Callback {
    final MovieAdapter adapter;

    PosterLoadListener(MovieAdapter movieAdapter) {
        this.adapter = movieAdapter;
    }

    @Override
    public final void onSuccess() {
    }

    @Override
    public final void onError() {
    }
}
