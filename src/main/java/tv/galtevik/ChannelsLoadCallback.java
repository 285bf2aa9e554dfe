/*
 * Handles the channel-page response for ChannelsFragment: it hides the progress bar, parses the
 * body as a JSON array of channel objects with one-letter keys and appends one MediaItem per
 * channel to the items list the adapter shows. In ordenLista 2 it adds a Favoritos header first
 * and a genre header whenever a channel's genre differs from the previous one, so a genre that
 * reappears after another gets a second header. Channels in the fragment's favorites set are
 * inserted after the earlier favorites, in arrival order. A failure keeps the rows already added
 * and shows a toast.
 */
package tv.galtevik;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fills the shared items list from the JSON response, in the ordenLista order.
 */
final class ChannelsLoadCallback implements StringCallback {
    // Fields

    final ChannelsFragment fragment;
    final ProgressBar progressBar;
    final String order;
    final List<Object> items;
    final ChannelAdapter adapter;

    ChannelsLoadCallback(ChannelsFragment fragment, ProgressBar progressBar, String order, List<Object> items, ChannelAdapter adapter) {
        this.fragment = fragment;
        this.progressBar = progressBar;
        this.order = order;
        this.items = items;
        this.adapter = adapter;
    }

    public final void onResult(String response) {
        progressBar.setVisibility(View.GONE);
        // Next insert index for favorites: 1 after the Favoritos header, 0 without it.
        int i_favCount = 0;
        String s_genre = "";
        if (fragment.hasFavorites && order.equals("2")) {
            items.add(new ListHeaderItem("Favoritos"));
            i_favCount++;
        }

        try {
            JSONArray channels = new JSONArray(response);

            for (int i = 0; i < channels.length(); i++) {
                JSONObject channel = channels.getJSONObject(i);

                String dm_id            = channel.optString("a");
                String dm_title         = channel.optString("b");
                String dm_image         = channel.optString("c");
                String dm_link          = channel.optString("d");
                String dm_program       = channel.optString("e");
                String dm_restricted    = channel.optString("f");
                String dm_next          = channel.optString("g");
                String dm_genre         = channel.optString("h");

                // Missing program text and image get a placeholder text and a default image link.
                if (dm_program.equals("")) {
                    dm_program = "Programación no disponible";
                }

                if (dm_image.equals("")) {
                    dm_image = "http://puu.sh/maUKo/8e150a92a0.png";
                }

                // Add Header con mod 2
                if ( order.equals("2") ) {
                    if (!dm_genre.equals(s_genre)) {
                        // The header title is the genre name from MainActivity.genres, keyed by
                        // the channel's genre id.
                        items.add(new ListHeaderItem( (String) MainActivity.genres.get(dm_genre) ));
                    }
                    s_genre = dm_genre;
                }

                // Favorites go first
                if(fragment.favorites.contains(dm_id) ) {
                    int ac_pos;
                    if(fragment.hasFavorites){
                        // Example with the header at 0: the first favorite goes to 1, the second
                        // to 2, each pushing later rows down by one.
                        ac_pos = i_favCount;
                        i_favCount++;
                    }else{
                        ac_pos = items.size();
                    }

                    MediaItem favorito = new MediaItem( dm_id, dm_link, dm_title, dm_image, dm_program, dm_restricted, dm_next, (byte) 0);
                    items.add( ac_pos, favorito);

                } else {
                    MediaItem canal = new MediaItem( dm_id, dm_link, dm_title, dm_image, dm_program, dm_restricted, dm_next );
                    items.add(canal);
                }
            }

            adapter.notifyDataSetChanged();
            // Only the all-channels list becomes MainActivity.channelAdapter.
            if (fragment.genre.equals("")) {
                MainActivity.channelAdapter = adapter;
            }
        } catch (Exception e) {
            adapter.notifyDataSetChanged();
            Toast.makeText(MainActivity.appContext, "No se pudieron cargar los canales", Toast.LENGTH_LONG).show();
        }
    }
}
