/*
 * Shows the series catalogue as a grid. onCreate, which runs before onCreateView, reads the mode
 * from the fragment arguments. onCreateView then picks a column count from the mode and the
 * screen, attaches an empty SeriesAdapter and starts an HTTP request whose ChannelListCallback
 * fills the shared list. It also tints the progress bar with the app's primary colour, gives the
 * grid focus and reports a "Series" screen view.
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
import java.util.List;

import tv.galtevik.adapter.SeriesAdapter;

public final class SeriesFragment
        extends android.support.v4.app.Fragment
{
    /**
     * Set in onCreate from the "modo" argument; it stays null when the fragment has no arguments.
     */
    private String mode;

    public SeriesFragment()
    {
    }

    /**
     * The "modo" key must match the one read back in onCreate(Bundle).
     */
    public static SeriesFragment newInstance(String mode)
    {
        SeriesFragment fragment = new SeriesFragment();
        Bundle bundle = new Bundle();
        bundle.putString("modo", mode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_series, container, false);
        ProgressBar progressBar = (ProgressBar)view.findViewById(R.id.progressBar);
        progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(MainActivity.colorPrimary), PorterDuff.Mode.SRC_IN);
        RecyclerView recyclerView = (RecyclerView)view.findViewById(R.id.rv);
        recyclerView.setHasFixedSize(true);
        WindowManager windowManager = (WindowManager)MainActivity.appContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        // screen diagonal in inches
        double screenSize = Math.sqrt(Math.pow((double)displayMetrics.widthPixels / displayMetrics.densityDpi, 2D) + Math.pow((double)displayMetrics.heightPixels / displayMetrics.densityDpi, 2D));
        int orientation = getActivity().getResources().getConfiguration().orientation;
        // grid columns depend on mode, screen size and orientation
        int spanCount = 3;
        // Non-"lista": under 351 px wide always 3; over 7 inches 4 in portrait, 6 otherwise; else
        // 4 in landscape, 3 in portrait. "lista": 1 in portrait, else 3.
        if (!mode.equals("lista"))
        {
            if (displayMetrics.widthPixels < 351)
            {
                if (orientation == Configuration.ORIENTATION_LANDSCAPE)
                {
                    spanCount = 3;
                }
            }
            else if (screenSize > 7D)
            {
                // Example: a 10-inch screen at least 351 px wide gets 6 columns in landscape and 4
                // in portrait.
                spanCount = orientation != Configuration.ORIENTATION_PORTRAIT ? 6 : 4;
            }
            else if (orientation == Configuration.ORIENTATION_LANDSCAPE)
            {
                // A phone of about 4.6 inches that is 1080 px wide keeps 3 columns in portrait and
                // gets 4 in landscape.
                spanCount = 4;
            }
        }
        else
        if (orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            spanCount = 1;
        }
        android.support.v7.widget.GridLayoutManager layoutManager = new android.support.v7.widget.GridLayoutManager(getActivity(), spanCount);
        recyclerView.setLayoutManager(layoutManager);
        List list = new ArrayList();
        SeriesAdapter adapter = new SeriesAdapter(list, mode);
        recyclerView.setAdapter(adapter);
        // The list is shared: the callback appends to the same object the adapter displays and
        // then notifies the adapter.
        StringCallback callback = new ChannelListCallback(this, progressBar, list, adapter);
        new HttpGetTask("series", callback).execute();
        recyclerView.setFocusable(true);
        recyclerView.requestFocus();
        // "&cd" is the Analytics screen-name field, so the screen view sent next is recorded under
        // "Series".
        MainActivity.tracker.set("&cd", "Series");
        MainActivity.tracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
        return view;
    }

    @Override
    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        if (getArguments() != null)
            mode = getArguments().getString("modo");
    }
}
