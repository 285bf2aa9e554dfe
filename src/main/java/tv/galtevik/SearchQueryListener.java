/*
 * Routes search text to the adapter of the section shown in MainActivity: section 1 filters
 * channels, 2 filters movies, and any other value filters series. Typing and submitting filter the
 * same way, so results update on every keystroke. Clearing the text restores the full list and
 * collapses the search view.
 */
package tv.galtevik;

import android.support.v7.widget.SearchView;

final class SearchQueryListener implements SearchView.OnQueryTextListener {

    final MainActivity activity;
    final SearchView searchView;

    SearchQueryListener(MainActivity mainActivity, SearchView searchView) {
        this.activity = mainActivity;
        this.searchView = searchView;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        if (this.activity.currentSection == 1) {
            // The adapters are static fields on MainActivity, so the adapter for the current
            // section must already be set.
            MainActivity.channelAdapter.filter(query);
        } else if (this.activity.currentSection == 2) {
            MainActivity.movieAdapter.filterItems(query);
        } else {
            MainActivity.seriesAdapter.filterItems(query);
        }
        // Returning true stops the search view's default submit action.
        return true;
    }

    @Override
    public final boolean onQueryTextChange(String query) {
        if (query.equals("")) {
            if (this.activity.currentSection == 1) {
                MainActivity.channelAdapter.clearFilter();
            } else if (this.activity.currentSection == 2) {
                MovieAdapter movies = MainActivity.movieAdapter;
                // fullList is filled only by a first filterItems call, so an adapter that was
                // never filtered has nothing to restore and is left alone.
                if (movies.fullList.size() > 0) {
                    movies.items.clear();
                    movies.items.addAll(movies.fullList);
                    movies.notifyDataSetChanged();
                }
            } else {
                // Restore the unfiltered list of the current section
                if (MainActivity.seriesAdapter.fullList.size() > 0) {
                    MainActivity.seriesAdapter.items.clear();
                    MainActivity.seriesAdapter.items.addAll(MainActivity.seriesAdapter.fullList);
                    MainActivity.seriesAdapter.notifyDataSetChanged();
                }
            }
            // Iconifying collapses the search field once the query is empty.
            this.searchView.setIconified(true);
        } else if (this.activity.currentSection == 1) {
            MainActivity.channelAdapter.filter(query);
        } else if (this.activity.currentSection == 2) {
            MainActivity.movieAdapter.filterItems(query);
        } else {
            MainActivity.seriesAdapter.filterItems(query);
        }
        return true;
    }
}
