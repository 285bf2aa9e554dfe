package tv.galtevik;

import android.support.v7.widget.SearchView;
import android.support.v7.widget.ds;

final class SearchQueryListener implements ds {

    final MainActivity activity;
    final SearchView searchView;

    SearchQueryListener(MainActivity mainActivity, SearchView searchView) {
        this.activity = mainActivity;
        this.searchView = searchView;
    }

    @Override
    public final boolean a(String query) {
        if (this.activity.currentSection == 1) {
            MainActivity.channelAdapter.filterItems(query);
        } else if (this.activity.currentSection == 2) {
            MainActivity.movieAdapter.filterItems(query);
        } else {
            MainActivity.contentAdapter.filterItems(query);
        }
        return true;
    }

    @Override
    public final boolean b(String query) {
        if (query.equals("")) {
            if (this.activity.currentSection == 1) {
                MainActivity.channelAdapter.resetFilter();
            } else if (this.activity.currentSection == 2) {
                MovieAdapter movies = MainActivity.movieAdapter;
                if (movies.fullList.size() > 0) {
                    movies.items.clear();
                    movies.items.addAll(movies.fullList);
                    movies.a_3.a();
                }
            } else {
                // Restore the unfiltered list of the current section
                if (MainActivity.contentAdapter.fullList.size() > 0) {
                    MainActivity.contentAdapter.items.clear();
                    MainActivity.contentAdapter.items.addAll(MainActivity.contentAdapter.fullList);
                    MainActivity.contentAdapter.a_3.a();
                }
            }
            this.searchView.setIconified(true);
        } else if (this.activity.currentSection == 1) {
            MainActivity.channelAdapter.filterItems(query);
        } else if (this.activity.currentSection == 2) {
            MainActivity.movieAdapter.filterItems(query);
        } else {
            MainActivity.contentAdapter.filterItems(query);
        }
        return true;
    }
}
