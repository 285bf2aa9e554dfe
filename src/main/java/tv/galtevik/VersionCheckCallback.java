package tv.galtevik;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reads the "inicio/" answer: "c" holds the categories ("a" id, "b" name), which fill the "TV en
 * Vivo" group after "Todos" and the genre names; "v" is the newest version code, and a newer one
 * than the app's asks for the update.
 */
final class VersionCheckCallback implements StringCallback {
    final MainActivity activity;
    final MenuHeader header;

    VersionCheckCallback(MainActivity activity, MenuHeader header) {
        this.activity = activity;
        this.header = header;
    }

    @Override
    public final void onResult(String result) {
        try {
            JSONObject json = new JSONObject(result);
            // An empty selection means every category is shown, so every box starts checked.
            String filter = MainActivity.prefs.getString("categorias", "");
            List<String> selected = Arrays.asList(filter.split("-"));
            List<ListItem> items = new ArrayList<>();
            items.add(new ListItem("", "Todos"));
            JSONArray categories = json.getJSONArray("c");
            for (int i = 0; i < categories.length(); i++) {
                String id = categories.getJSONObject(i).optString("a");
                String name = categories.getJSONObject(i).optString("b");
                items.add(new ListItem(id, name, filter.isEmpty() || selected.contains(id)));
                MainActivity.genres.put(id, name);
            }
            activity.childMap.put(header, items);
            activity.menuAdapter.notifyDataSetChanged();

            int version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
            if (json.getInt("v") > version) {
                MainActivity.showUpdateDialog(activity);
            }
        } catch (Exception ignored) {
        }
    }
}
