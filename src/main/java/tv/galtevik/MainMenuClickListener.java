/*
 * Handles taps on entries in the main drawer's expandable menu. The tapped item comes from the
 * activity's childMap, keyed by the group at groupPosition. Group 0 switches the content frame to
 * a ChannelsFragment, group 3 restarts MainActivity with a new tema extra, and every tap closes
 * the drawer.
 */
package tv.galtevik;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import java.util.Iterator;
import java.util.List;

final class MainMenuClickListener implements ExpandableListView.OnChildClickListener {
    final MainActivity activity;

    MainMenuClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
        ListItem item = activity.childMap.get(activity.groups.get(groupPosition)).get(childPosition);
        if (groupPosition == 0) {
            // Child 0 of group 0 selects every category: all of its items are checked, the saved
            // categorias preference is cleared, and the channel list loads with an empty filter.
            if (childPosition == 0) {
                Iterator<ListItem> it = activity.childMap.get(activity.groups.get(0)).iterator();
                while (it.hasNext()) {
                    it.next().checked = true;
                }
                activity.menuAdapter.notifyDataSetChanged();
                MainActivity.prefs.edit().putString("categorias", "").apply();
                activity.selectedCategory = "";
                activity.currentSection = 1;
                activity.getSupportActionBar().setTitle("TV");
                activity.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, ChannelsFragment.newInstance("", MainActivity.modo)).commit();
            } else {
                activity.selectedGenre = "";
                activity.selectedCategory = item.id;
                activity.currentSection = 1;
                // This branch reads the display mode from the modo preference, with lista as the
                // default, whereas child 0 uses MainActivity.modo.
                activity.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, ChannelsFragment.newInstance(activity.selectedCategory, MainActivity.prefs.getString("modo", "lista"))).commit();
                activity.getSupportActionBar().setTitle(item.label.equals("Todos") ? "TV" : "TV " + item.label);
            }
        } else if (groupPosition == 3) {
            Intent intent = new Intent(activity, MainActivity.class);
            // The child position becomes the tema extra as text, so child 2 passes "2". The
            // current activity then finishes, leaving only the restarted one.
            intent.putExtra("tema", String.valueOf(childPosition));
            activity.startActivity(intent);
            activity.finish();
        }
        activity.drawerLayout.closeDrawers();
        // Returning false reports the click as not consumed.
        return false;
    }
}
