package tv.galtevik;

final class PosterLoadListener implements com.a.a.m {
    final MovieAdapter adapter;

    PosterLoadListener(MovieAdapter movieAdapter) {
        this.adapter = movieAdapter;
    }
}
