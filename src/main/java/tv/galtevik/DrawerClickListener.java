/*
 * Maps taps on top-level drawer groups to actions. Positions 1 and 2 swap the main content
 * fragment, record the section number and retitle the action bar; positions 4 to 6 launch other
 * screens. Any other position falls through to the list's own behaviour, and only handled taps
 * close the drawer.
 */
package tv.galtevik;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ExpandableListView;

/**
 * Drawer groups: "TV en Vivo" (0) and "Temas" (3) expand; the others open their section or screen.
 */
final class DrawerClickListener implements ExpandableListView.OnGroupClickListener {
    final MainActivity activity;

    DrawerClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
        switch (groupPosition) {
            case 1:
                // The genre is cleared before it is read on the next line, so the movie list opens
                // with an empty genre rather than the last one chosen.
                activity.selectedGenre = "";
                activity.currentSection = 2;
                activity.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, MoviesFragment.newInstance(activity.selectedGenre, MainActivity.modo)).commit();
                activity.getSupportActionBar().setTitle("Peliculas");
                break;
            case 2:
                activity.currentSection = 3;
                activity.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, SeriesFragment.newInstance(MainActivity.modo)).commit();
                activity.getSupportActionBar().setTitle("Series");
                break;
            case 4:
                // Started for a result with request code 100, distinct from the options screen's
                // 200, so the returned data can be matched to the screen that sent it.
                activity.startActivityForResult(new Intent(activity, ListasActivity.class), 100);
                break;
            case 5:
                activity.startActivityForResult(new Intent(activity, Opciones.class), 200);
                break;
            case 6:
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://facebook.example")));
                break;
            default:
                // False leaves the tap to ExpandableListView's own expand and collapse handling
                // and keeps the drawer open.
                return false;
        }
        // Reached only by the handled positions.
        activity.drawerLayout.closeDrawers();
        return true;
    }
}
