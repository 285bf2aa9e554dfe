package tv.galtevik;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

import tv.galtevik.model.Episode;
import tv.galtevik.model.Genre;

/**
 * Builds the episode list: one "Temporada" header per top-level key, followed by that season's
 * episodes.
 */
final class SeriesCallback
        implements StringCallback
{
    final SerieActivity activity;
    final ProgressBar progressBar;

    SeriesCallback(SerieActivity serieActivity, ProgressBar progressBar1)
    {
        activity = serieActivity;
        progressBar = progressBar1;
    }

    public final void onResult(String s)
    {
        // Hidden before parsing, so the spinner goes away even when the response fails to parse.
        progressBar.setVisibility(View.GONE);
        try
        {
            JSONObject jsonobject = new JSONObject(s);
            Iterator iterator = jsonobject.keys();
            ArrayList arraylist = new ArrayList();
            while (iterator.hasNext())
            {
                String seasonKey = (String)iterator.next();
                arraylist.add(seasonKey);
            }

            // Sorted as text, then by length, so "2" comes before "10".
            Collections.sort(arraylist);
            Collections.sort(arraylist, (a, b) -> ((String) a).length() - ((String) b).length());
            for (Iterator iterator1 = arraylist.iterator(); iterator1.hasNext(); )
            {
                String s1 = (String)iterator1.next();
                JSONArray jsonarray = jsonobject.getJSONArray(s1);
                activity.episodes.add(new Genre("Temporada " + s1));
                for (int j = 0; j < jsonarray.length(); j++)
                {
                    JSONObject jsonobject2 = jsonarray.getJSONObject(j);
                    String s2 = jsonobject2.optString("a");
                    String episodeImage = jsonobject2.optString("b");
                    // Two-digit padding: "3" gives "Name 1x03". A non-numeric "c" throws; the
                    // episodes added so far are shown.
                    String episodeNumber = String.format("%02d", new Object[] {
                            Integer.valueOf(Integer.parseInt(jsonobject2.optString("c")))
                    });
                    String seasonNumber = jsonobject2.optString("d");
                    activity.episodes.add(new Episode(s2, activity.seriesName + " " + seasonNumber + "x" + episodeNumber, episodeImage));
                }
            }

            activity.episodeAdapter.notifyDataSetChanged();
        }
        catch (Exception exception)
        {
            activity.episodeAdapter.notifyDataSetChanged();
            Toast.makeText(activity, "No se pudieron cargar los episodios", Toast.LENGTH_LONG).show();
        }
    }
}
