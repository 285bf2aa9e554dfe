package tv.galtevik;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fills the shared items list from the JSON response. mode here is the ordenLista value, not the
 * fragment's modo.
 */
final class ChannelsLoadCallback implements StringCallback {
    // Fields

    final ChannelsFragment fragment;
    final ProgressBar progressBar;
    final String mode;
    final List<Object> items;
    final ChannelAdapter adapter;

    ChannelsLoadCallback(ChannelsFragment f, ProgressBar p, String m, List<Object> i, ChannelAdapter a) {
        fragment = f;
        progressBar = p;
        mode = m;
        items = i;
        adapter = a;
    }

    public final void onResult(String response) {
        progressBar.setVisibility(View.GONE);
        int i_favCount = 0;
        String s_genre = "";
        // With favorites and order "2", a Favoritos header goes at index 0 and i_favCount then
        // points just after it.
        if (fragment.hasFavorites && mode.equals("2")) {
            String s_genreTit = "Favoritos";
            ListHeaderItem dm_3 = new ListHeaderItem( s_genreTit );
            items.add(dm_3);
            i_favCount++;
        }

        try {
            JSONArray a = new JSONArray(response);

            // Each entry uses the keys "a" to "h". optString gives empty strings for missing keys,
            // which the defaults below replace.
            for (int i = 0; i < a.length(); i++) {
                JSONObject b = a.getJSONObject(i);

                String dm_id            = b.optString("a");
                String dm_title         = b.optString("b");
                String dm_image         = b.optString("c");
                String dm_link          = b.optString("d");
                String dm_program       = b.optString("e");
                String dm_restricted    = b.optString("f");
                String dm_nsfw          = b.optString("g");
                String dm_genre         = b.optString("h");

                if (dm_program.equals("")) {
                    dm_program = "Programación no disponible";
                }

                if (dm_image.equals("")) {
                    dm_image = "http://puu.sh/maUKo/8e150a92a0.png";
                }

                // Add Header con mod 2
                if ( mode.equals("2") ) {
                    // A header is added each time "h" changes, so the response must be sorted by
                    // genre or genres repeat.
                    if (!dm_genre.equals(s_genre)) {
                        ListHeaderItem dm_4 = new ListHeaderItem( (String) MainActivity.colorNames.get(dm_genre) );
                        items.add(dm_4);
                    }
                    s_genre = dm_genre;
                }

                // Favorites go first
                if(fragment.favorites.contains(dm_id) ) {
                    int ac_pos;
                    if(fragment.hasFavorites){
                        ac_pos = i_favCount;
                        i_favCount++;
                    }else{
                        ac_pos = items.size();
                    }

                    // The extra byte argument selects the MediaItem constructor used for favorite
                    // rows.
                    MediaItem favorito = new MediaItem( dm_id, dm_link, dm_title, dm_image, dm_program, dm_restricted, dm_nsfw, (byte) 0);
                    items.add( ac_pos, favorito);

                } else {
                    MediaItem canal = new MediaItem( dm_id, dm_link, dm_title, dm_image, dm_program, dm_restricted, dm_nsfw );
                    items.add(canal);
                }
            }

            // Called once after all rows are in place, since favorite inserts shift earlier
            // positions.
            adapter.notifyDataSetChanged();
            // Only the all-channels list becomes MainActivity.currentAdapter.
            if (fragment.genre.equals("")) {
                MainActivity.channelAdapter = adapter;
            }
        } catch (Exception e) {
            adapter.notifyDataSetChanged();
            Toast.makeText(MainActivity.appContext, "No se pudieron cargar los canales", Toast.LENGTH_LONG).show();
        }
    }
}
