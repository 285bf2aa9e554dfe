package tv.galtevik;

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

/**
 * Series grid; the "modo" argument picks the item layout and the column count.
 */
public final class SeriesFragment
        extends android.support.v4.app.Fragment
{
    private String mode;

    public SeriesFragment()
    {
    }

    /**
     * The "modo" key must match the one read back in a(Bundle).
     */
    public static SeriesFragment newInstance(String s)
    {
        SeriesFragment fragment = new SeriesFragment();
        Bundle bundle = new Bundle();
        bundle.putString("modo", s);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle savedInstanceState)
    {
        View view = layoutinflater.inflate(R.layout.fragment_series, viewgroup, false);
        ProgressBar progressbar = (ProgressBar)view.findViewById(R.id.progressBar);
        progressbar.getIndeterminateDrawable().setColorFilter(Color.parseColor(MainActivity.colorPrimary), PorterDuff.Mode.SRC_IN);
        RecyclerView recyclerview = (RecyclerView)view.findViewById(R.id.rv);
        recyclerview.setHasFixedSize(true);
        WindowManager windowmanager = (WindowManager)MainActivity.appContext.getSystemService("window");
        DisplayMetrics displaymetrics = new DisplayMetrics();
        windowmanager.getDefaultDisplay().getMetrics(displaymetrics);
        // screen diagonal in inches
        double d = Math.sqrt(Math.pow((double)displaymetrics.widthPixels / (double)displaymetrics.densityDpi, 2D) + Math.pow((double)displaymetrics.heightPixels / (double)displaymetrics.densityDpi, 2D));
        int i = getActivity().getResources().getConfiguration().orientation;
        // grid columns depend on mode, screen size and orientation
        int spanCount = 3;
        // Orientation 1 is portrait, 2 landscape. Non-"lista": under 351 px wide always 3; over 7
        // inches 4 in portrait, 6 otherwise; else 4 in landscape, 3 in portrait. "lista": 1 in
        // portrait, else 3.
        if (!mode.equals("lista"))
        {
            if (displaymetrics.widthPixels < 351)
            {
                if (i == 2)
                {
                    spanCount = 3;
                }
            }
            else if (d > 7D)
            {
                spanCount = i != 1 ? 6 : 4;
            }
            else if (i == 2)
            {
                spanCount = 4;
            }
        }
        else
        if (i == 1)
        {
            spanCount = 1;
        }
        android.support.v7.widget.GridLayoutManager layoutmanager = new android.support.v7.widget.GridLayoutManager(getActivity(), spanCount);
        recyclerview.setLayoutManager(layoutmanager);
        ArrayList arraylist = new ArrayList();
        SeriesAdapter seriesadapter = new SeriesAdapter(arraylist, mode);
        recyclerview.setAdapter(seriesadapter);
        ProgressBar bar = progressbar;
        List list = arraylist;
        SeriesAdapter adapter = seriesadapter;
        // The callback adds into the same list the adapter holds.
        StringCallback callback = new ChannelListCallback(this, bar, list, adapter);
        (new HttpGetTask("series", callback)).execute(new String[0]);
        recyclerview.setFocusable(true);
        recyclerview.requestFocus();
        MainActivity.tracker.set("&cd", "Series");
        MainActivity.tracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
        return view;
    }

    @Override
    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // Instances must be built with newInstance; without arguments mode stays null.
        if (getArguments() != null)
            mode = getArguments().getString("modo");
    }
}
