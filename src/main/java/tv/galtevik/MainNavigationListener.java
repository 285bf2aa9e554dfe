package tv.galtevik;

import android.view.MenuItem;

final class MainNavigationListener implements android.support.design.widget.NavigationView.OnNavigationItemSelectedListener {
    // Fields

    final MainActivity activity;

    MainNavigationListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Every item is marked handled after drawerLayout.closeDrawers(); no item id is checked.
     */
    @Override
    public final boolean onNavigationItemSelected(MenuItem mitem) {
        activity.drawerLayout.closeDrawers();
        return true;
    }
}
