package tv.galtevik;

import android.view.MenuItem;

final class MainNavigationListener implements android.support.design.widget.y {
    // Fields

    final MainActivity activity;

    MainNavigationListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Every item is marked handled after drawerLayout.a(false); no item id is checked.
     */
    @Override
    public final boolean a(MenuItem mitem) {
        activity.drawerLayout.a(false);
        return true;
    }
}
