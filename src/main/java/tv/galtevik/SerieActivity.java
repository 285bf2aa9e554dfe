/*
 * Shows one series. It reads the "nombre" and "id" extras and titles the toolbar with the name. It
 * binds an EpisodeAdapter to a list that this activity owns, then requests "series/<id>" in the
 * background, passing SeriesCallback this activity and the progress bar.
 */
package tv.galtevik;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

import tv.galtevik.adapter.EpisodeAdapter;

/**
 * One series: its seasons from the server, filled by SeriesCallback into episodes.
 */
public class SerieActivity extends AppCompatActivity {

    String seriesName;
    /**
     * Owned here and held by reference in EpisodeAdapter, so items added to this list appear once
     * the adapter is notified.
     */
    final List<Object> episodes = new ArrayList<>();
    EpisodeAdapter episodeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_serie);
        seriesName = getIntent().getStringExtra("nombre");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(seriesName);

        RecyclerView rv = (RecyclerView) findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is attached to the still-empty list before the request starts, so the screen
        // shows no rows until results arrive.
        episodeAdapter = new EpisodeAdapter(episodes);
        rv.setAdapter(episodeAdapter);

        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // The id extra goes into the path as it is; a missing extra turns the path into
        // "series/null".
        new HttpGetTask("series/" + getIntent().getStringExtra("id"), new SeriesCallback(this, progressBar)).execute();
    }
}
