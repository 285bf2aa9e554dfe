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
        ListItem item = activity.menuItems.get(activity.menuGroups.get(groupPosition)).get(childPosition);
        if (groupPosition == 0) {
            if (childPosition == 0) {
                Iterator<ListItem> it = activity.menuItems.get(activity.menuGroups.get(0)).iterator();
                while (it.hasNext()) {
                    it.next().favorite = true;
                }
                activity.menuAdapter.notifyDataSetChanged();
                activity.b.a().a(ChannelsFragment.newInstance("", MainActivity.viewMode)).a();
            } else {
                activity.selectedGenre = "";
                activity.selectedCategory = item.name;
                activity.currentSection = 1;
                activity.b.a().a(ChannelsFragment.newInstance(activity.selectedCategory, MainActivity.preferences.getString("modo", "lista"))).a();
                activity.d().a().a(item.url.equals("Todos") ? "TV" : "TV " + item.url);
            }
        } else if (groupPosition == 3) {
            Intent intent = new Intent(activity, MainActivity.class);
            intent.putExtra("tema", String.valueOf(childPosition));
            activity.startActivity(intent);
            activity.finish();
        }
        activity.drawerLayout.a();
        return false;
    }
}
