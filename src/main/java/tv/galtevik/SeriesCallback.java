/*
 * Fills SerieActivity's episode list from a JSON object keyed by season. For each season, in
 * numeric order, it adds a "Temporada" Genre header and then one Episode per array element, named
 * from the series name, the season and the padded episode number. The adapter is refreshed once at
 * the end, and also after a failure, where a message is shown as well, so partial results still
 * appear.
 */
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

final class SeriesCallback
        implements StringCallback
{
    final SerieActivity activity;
    final ProgressBar progressBar;

    SeriesCallback(SerieActivity serieActivity, ProgressBar progressBar)
    {
        activity = serieActivity;
        this.progressBar = progressBar;
    }

    public final void onResult(String response)
    {
        progressBar.setVisibility(View.GONE);
        try
        {
            JSONObject seasonsJson = new JSONObject(response);
            // JSONObject.keys has no defined order, so the keys are collected and sorted below.
            Iterator iterator = seasonsJson.keys();
            ArrayList seasons = new ArrayList();
            while (iterator.hasNext())
            {
                String seasonKey = (String)iterator.next();
                seasons.add(seasonKey);
            }

            // Sorted as text, then by length, so "2" comes before "10".
            Collections.sort(seasons);
            // Collections.sort is stable, so the length sort keeps the text order among keys of
            // equal length: "10", "2", "1" become "1", "10", "2" and then "1", "2", "10".
            Collections.sort(seasons, (a, b) -> ((String) a).length() - ((String) b).length());
            for (Iterator seasonIterator = seasons.iterator(); seasonIterator.hasNext(); )
            {
                String season = (String)seasonIterator.next();
                JSONArray episodes = seasonsJson.getJSONArray(season);
                activity.episodes.add(new Genre("Temporada " + season));
                for (int j = 0; j < episodes.length(); j++)
                {
                    JSONObject episode = episodes.getJSONObject(j);
                    String episodeUrl = episode.optString("a");
                    String episodeImage = episode.optString("b");
                    // Two-digit padding: "3" gives "Name 1x03". A non-numeric "c" throws; the
                    // episodes added so far are shown.
                    String episodeNumber = String.format("%02d", Integer.parseInt(episode.optString("c")));
                    // The season shown in the name comes from the episode's own "d" field, not
                    // from the season key.
                    String seasonNumber = episode.optString("d");
                    activity.episodes.add(new Episode(episodeUrl, activity.seriesName + " " + seasonNumber + "x" + episodeNumber, episodeImage));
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
