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
        View inflate = layoutInflater.inflate(R.layout.fragment_peliculas, viewGroup, false);
        ProgressBar progressBar = (ProgressBar) inflate.findViewById(R.id.progressBar);
        progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(MainActivity.colorPrimary), PorterDuff.Mode.SRC_IN);

        RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.rv);
        recyclerView.setHasFixedSize(true);

        WindowManager wm = (WindowManager) MainActivity.appContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int widthPixels = dm.widthPixels;
        int heightPixels = dm.heightPixels;
        int densityDpi = dm.densityDpi;
        // Screen diagonal in inches
        double sqrt = Math.sqrt(Math.pow(((double) widthPixels) / ((double) densityDpi), 2.0d) + Math.pow(((double) heightPixels) / ((double) densityDpi), 2.0d));
        int orientation = getActivity().getResources().getConfiguration().orientation;
        int columnCount;
        if (this.mode.equals("lista")) {
            columnCount = orientation == Configuration.ORIENTATION_PORTRAIT ? 1 : 3;
        } else if (widthPixels < 351) {
            columnCount = 3;
        } else if (sqrt > 7.0d) {
            columnCount = orientation == Configuration.ORIENTATION_PORTRAIT ? 4 : 6;
        } else {
            columnCount = orientation == Configuration.ORIENTATION_LANDSCAPE ? 4 : 3;
        }
        Context context = MainActivity.appContext;
        recyclerView.setLayoutManager(new android.support.v7.widget.GridLayoutManager(getActivity(), columnCount));

        String decodeHex = AppConfig.decodeHex("70656c6963756c6173");
        ArrayList arrayList = new ArrayList();
        MovieAdapter movieAdapter = new MovieAdapter(arrayList, this.mode);
        recyclerView.setAdapter(movieAdapter);
        if (!this.genre.equals("")) {
            decodeHex = decodeHex + "/" + this.genre;
        }
        MoviesLoadCallback moviesLoadCallback = new MoviesLoadCallback(this, progressBar, arrayList, movieAdapter);
        new HttpGetTask(decodeHex, moviesLoadCallback).execute(new String[0]);
        recyclerView.setFocusable(true);
        recyclerView.requestFocus();
        MainActivity.tracker.set("&cd", "Peliculas");
        MainActivity.tracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
        return inflate;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getArguments() != null) {
            this.genre = getArguments().getString("genero");
            this.mode = getArguments().getString("modo");
        }
    }
}
