/*
 * Shows the entries of an M3U playlist fetched from a URL in a grid. onCreate reads title, URL,
 * mode and the save flag from the arguments, and onCreateView builds the same column layout as the
 * channel screen and requests the URL with ListLoadCallback as handler. The items list and adapter
 * created here are handed to that callback, which fills them from M3uParser and, when
 * saveAfterLoad is set, records the list in preferences under its title and url. When offline, an
 * exit dialog is shown instead and no request is made.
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
import java.util.Set;

public final class ListFragment extends android.support.v4.app.Fragment {
    // Fields

    String url;
    /**
     * title and url together form the entry saved under listas as title|url|false.
     */
    String title;
    private String mode;
    /**
     * When true, a load that yields items is saved to listas unless an entry with this title and
     * url already exists.
     */
    boolean saveAfterLoad;
    /**
     * Filled by ListLoadCallback with a copy of the stored listas set before it adds to it.
     */
    Set savedLists;
    private boolean loadedFlag = false;
    private boolean refreshFlag = false;

    // Factory method
    public static ListFragment newInstance(String titulo, String link, String modo, boolean guardar) {
        // The keys "titulo", "url", "modo" and "guardar" must match the ones onCreate(Bundle) reads
        // back.
        ListFragment l = new ListFragment();

        Bundle b = new Bundle();
        b.putString("titulo", titulo);
        b.putString("url" , link);
        b.putString("modo", modo);
        b.putBoolean("guardar", guardar);
        l.setArguments(b);

        return l;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            url = getArguments().getString("url");
            title = getArguments().getString("titulo");
            mode = getArguments().getString("modo");
            saveAfterLoad = getArguments().getBoolean("guardar");
        }
    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_lista, container, false);

        // When offline, the inflated view is returned empty behind the dialog.
        if ( tv.galtevik.AppConfig.isOffline() ){
            new android.support.v7.app.AlertDialog.Builder(getActivity())
                    .setPositiveButton("Ok", new ListFragmentExitListener(this))
                    .setTitle("Es necesario tener conexion a internet")
                    .create()
                    .show();
        }else {

            ProgressBar progress;
            progress = (ProgressBar) v.findViewById(R.id.progressBar);
            progress.getIndeterminateDrawable().setColorFilter(Color.parseColor(MainActivity.colorPrimary), PorterDuff.Mode.SRC_IN);

            RecyclerView rv = (RecyclerView) v.findViewById(R.id.rv);
            rv.setHasFixedSize(true);
            int numberOfColumns = 2;

            WindowManager wm = (WindowManager) MainActivity.appContext.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm1 = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm1);
            // Diagonal in inches: for example 1280x800 at 213 dpi gives about 6.01 and 3.76 inches
            // and a diagonal near 7.09, so a landscape grid wider than 351 px gets 5 columns.
            double x = Math.pow((double) dm1.widthPixels / dm1.densityDpi, 2);
            double y = Math.pow((double) dm1.heightPixels / dm1.densityDpi, 2);
            double scrnSize = Math.sqrt(x + y);

            int orientation = getActivity().getResources().getConfiguration().orientation;
            // Same column rules as ChannelsFragment: list mode 1 in portrait, else 2; grid mode by
            // pixel width, diagonal and orientation, from 2 up to 5.
            if ( mode.equals("lista")) {
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    numberOfColumns = 1;
                } else {
                    numberOfColumns = 2;
                }
            } else {
                if ( dm1.widthPixels < 351 ) {
                    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        numberOfColumns = 3;
                    } else {
                        numberOfColumns = 2;
                    }
                } else {
                    if (scrnSize > 7) {
                        if ( orientation == Configuration.ORIENTATION_PORTRAIT ) {
                            numberOfColumns = 3;
                        } else {
                            numberOfColumns = 5;
                        }
                    } else {
                        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            numberOfColumns = 4;
                        } else {
                            numberOfColumns = 2;
                        }
                    }
                }
            }
            final android.support.v7.widget.GridLayoutManager glm = new android.support.v7.widget.GridLayoutManager(getActivity(), numberOfColumns);
            rv.setLayoutManager(glm);

            // Adopt the data and place it on the adaptador.
            final List<Object> items = new ArrayList<>();
            final ChannelAdapter adapter = new ChannelAdapter(items, mode);
            adapter.showFavorites = false;
            rv.setAdapter(adapter);

            // Check whether the position is show header or card layout.
            final android.support.v7.widget.GridLayoutManager manager = (android.support.v7.widget.GridLayoutManager) rv.getLayoutManager();
            manager.setSpanSizeLookup(new ListSpanSizeLookup(this, items, numberOfColumns));

            // The playlist URL is requested as given, with no path segments added.
            String page = url;
            StringCallback callback;
            callback = new ListLoadCallback(this, progress, items, v, rv, adapter);

            HttpGetTask task;
            task = new HttpGetTask(page, callback);
            task.execute();

            rv.setFocusable(true);
            rv.requestFocus();

            // ga - event //
            MainActivity.tracker.set("&cd", "Lista M3U");
            MainActivity.tracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
        }
        return v;
    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}
