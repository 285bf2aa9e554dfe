/*
 * Shows the movie catalogue, optionally narrowed to one genre, in a grid whose column count
 * depends on view mode, screen size and orientation. onCreate reads genre and mode from the
 * arguments set by newInstance. onCreateView builds the RecyclerView with an empty list, then
 * starts an HttpGetTask whose MoviesLoadCallback fills that list and hides the progress bar. A
 * screen view is reported to the tracker each time the view is created.
 */
package tv.galtevik;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;

import java.util.ArrayList;

public final class MoviesFragment extends android.support.v4.app.Fragment {

    String genre;
    private String mode;

    /**
     * onCreateView needs both genre and mode, and they are only set from the arguments this
     * factory attaches.
     */
    public static MoviesFragment newInstance(String genre, String mode) {
        MoviesFragment fragment = new MoviesFragment();
        Bundle bundle = new Bundle();
        bundle.putString("genero", genre);
        bundle.putString("modo", mode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.fragment_peliculas, viewGroup, false);
        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        // Tints the spinner with MainActivity.colorPrimary, which must be a string that
        // Color.parseColor accepts.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(MainActivity.colorPrimary), PorterDuff.Mode.SRC_IN);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv);
        recyclerView.setHasFixedSize(true);

        WindowManager wm = (WindowManager) MainActivity.appContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Screen diagonal in inches
        double screenSize = Math.sqrt(Math.pow((double) dm.widthPixels / dm.densityDpi, 2.0d) + Math.pow((double) dm.heightPixels / dm.densityDpi, 2.0d));
        int orientation = getActivity().getResources().getConfiguration().orientation;
        int columnCount;
        // Columns are chosen in this order: lista mode gives 1 in portrait and 3 otherwise; a
        // width under 351 px gives 3; a diagonal over 7 inches gives 4 in portrait and 6
        // otherwise; all else gives 4 in landscape and 3 otherwise. For example, 1080x1920 at 480
        // dpi measures about 4.59 inches and gets 3 columns in portrait.
        if (this.mode.equals("lista")) {
            columnCount = orientation == Configuration.ORIENTATION_PORTRAIT ? 1 : 3;
        } else if (dm.widthPixels < 351) {
            columnCount = 3;
        } else if (screenSize > 7.0d) {
            columnCount = orientation == Configuration.ORIENTATION_PORTRAIT ? 4 : 6;
        } else {
            columnCount = orientation == Configuration.ORIENTATION_LANDSCAPE ? 4 : 3;
        }
        recyclerView.setLayoutManager(new android.support.v7.widget.GridLayoutManager(getActivity(), columnCount));

        // The base path comes from a hex constant; a non-empty genre is appended after a slash.
        String page = AppConfig.decodeHex("70656c6963756c6173");
        ArrayList movies = new ArrayList();
        // The adapter and the callback share the movies list, so the items the callback adds
        // appear once it notifies the adapter.
        MovieAdapter movieAdapter = new MovieAdapter(movies, this.mode);
        recyclerView.setAdapter(movieAdapter);
        if (!this.genre.equals("")) {
            page = page + "/" + this.genre;
        }
        // As a relative path, this is resolved under AppConfig.apiUrl by HttpGetTask, which hands
        // the body to MoviesLoadCallback on the main thread.
        new HttpGetTask(page, new MoviesLoadCallback(this, progressBar, movies, movieAdapter)).execute();
        // Focus moves to the list so that key navigation starts there.
        recyclerView.setFocusable(true);
        recyclerView.requestFocus();
        MainActivity.tracker.set("&cd", "Peliculas");
        MainActivity.tracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
        return view;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Without arguments, genre and mode stay null.
        if (getArguments() != null) {
            this.genre = getArguments().getString("genero");
            this.mode = getArguments().getString("modo");
        }
    }
}
