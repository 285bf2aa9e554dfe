/*
 * Handles the body of the series request started by SeriesFragment: it reads a JSON array, appends
 * one Serie per element to the list the adapter displays, refreshes the adapter, and on success
 * stores that adapter in MainActivity.seriesAdapter.
 */
package tv.galtevik;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import tv.galtevik.adapter.SeriesAdapter;
import tv.galtevik.model.Serie;

/**
 * Parses the series array into Serie objects in the list shared with the adapter; an error shows
 * the rows parsed so far and a message.
 */
final class ChannelListCallback
        implements StringCallback
{

    final SeriesFragment fragment;
    final ProgressBar progressBar;
    final List list;
    final SeriesAdapter adapter;

    ChannelListCallback(SeriesFragment fragment, ProgressBar progressBar, List list, SeriesAdapter adapter)
    {
        this.fragment = fragment;
        this.progressBar = progressBar;
        this.list = list;
        this.adapter = adapter;
    }

    public void onResult(String response)
    {
        // Hidden before parsing, so the spinner disappears whether or not the body is valid.
        progressBar.setVisibility(View.GONE);
        try
        {
            JSONArray series = new JSONArray(response);
            for (int i = 0; i < series.length(); i++)
            {
                JSONObject serieJson = series.getJSONObject(i);
                // optString returns an empty string for a missing key, so an element that lacks
                // some fields still produces a Serie.
                String id = serieJson.optString("a");
                String name = serieJson.optString("b");
                String logoUrl = serieJson.optString("c");
                String category = serieJson.optString("d");
                String posterUrl = serieJson.optString("e");
                String year = "10";
                Serie serie = new Serie(id, name, logoUrl, category, posterUrl, year);
                list.add(serie);
            }
            // The adapter is refreshed once after the whole loop rather than once per element.
            adapter.notifyDataSetChanged();
            // Published only after a successful parse; a failure leaves the previous
            // seriesAdapter.
            MainActivity.seriesAdapter = adapter;
        }
        catch (Exception exception)
        {
            adapter.notifyDataSetChanged();
            Toast.makeText(MainActivity.appContext, "No se pudieron cargar las series", Toast.LENGTH_LONG).show();
        }
    }
}
