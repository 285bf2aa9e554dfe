package tv.galtevik;

import android.widget.ExpandableListView;

/**
 * Closing a drawer group after the category boxes changed reloads the channels with the new
 * "categorias" selection.
 */
final class DrawerCollapseListener implements ExpandableListView.OnGroupCollapseListener {
    final MainActivity activity;

    DrawerCollapseListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGroupCollapse(int groupPosition) {
        if (MainActivity.categoriesChanged) {
            MainActivity.categoriesChanged = false;
            activity.selectedGenre = "";
            activity.selectedCategory = "";
            activity.currentSection = 1;
            activity.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, ChannelsFragment.newInstance("", MainActivity.modo)).commit();
            activity.getSupportActionBar().setTitle("TV");
        }
    }
}
