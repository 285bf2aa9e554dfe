/*
 * Close handler for the search view; it returns false, so the search view still runs its own close
 * behavior.
 */
package tv.galtevik;

import android.support.v7.widget.SearchView;

final class MainActivityListener implements SearchView.OnCloseListener {
    final MainActivity activity;

    MainActivityListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final boolean onClose() {
        return false;
    }
}
