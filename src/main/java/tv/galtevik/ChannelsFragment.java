/*
 * Builds the channel grid for one genre or for all channels. onCreate reads the genre and mode
 * arguments, and onCreateView either shows an exit dialog when offline or sets up a RecyclerView
 * whose column count comes from mode, pixel width, diagonal size and orientation. It then requests
 * the channel page through HttpGetTask and hands the still-empty items list and adapter to
 * ChannelsLoadCallback, which fills them from the response. The favorites set and hasFavorites
 * flag set here are read by that callback, so they are assigned before the request starts. When
 * online, it also sends an analytics screen view.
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
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * @description:
 * Permite generar lista de canales a mostrar en el recycler view
 */

public final class ChannelsFragment extends android.support.v4.app.Fragment {

    /**
     * Genre id to load; the empty string means all channels, in which case the saved categorias
     * filter is used and the callback publishes the adapter as MainActivity.channelAdapter.
     */
    String genre;
    private String mode;
    /**
     * Channel ids saved under favoritos; ChannelsLoadCallback checks each channel id against it to
     * move favorites to the front.
     */
    Set favorites;
    /**
     * True when at least one favorite is saved; ChannelsLoadCallback uses it to insert favorites
     * after the Favoritos header and, in ordenLista 2, to add that header.
     */
    boolean hasFavorites = false;

    /**
     * The keys "genero" and "modo" must match the ones onCreate(Bundle) reads back.
     */
    public static ChannelsFragment newInstance(String genero, String modo) {
        ChannelsFragment f =  new ChannelsFragment();

        Bundle args = new Bundle();
        args.putString("genero", genero);
        args.putString("modo", modo);
        f.setArguments(args);

        return f;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            genre = getArguments().getString("genero");
            mode = getArguments().getString("modo");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_canales, container, false);

        // When offline, no request is made and the empty inflated view is returned behind the
        // dialog.
        if (AppConfig.isOffline()){
            new android.support.v7.app.AlertDialog.Builder(getActivity())
                    .setPositiveButton("Ok", new ChannelsExitListener(this))
                    .setTitle("Es necesario tener conexión a internet")
                    .create()
                    .show();
        }else{
            favorites = MainActivity.prefs.getStringSet("favoritos", new HashSet<String>());
            // Equivalent to size > 0.
            if(!(favorites.size() <= 0)){
                hasFavorites = true;
            }

            ProgressBar  progress;
            progress = (ProgressBar) v.findViewById( R.id.progressBar );
            // Tints the spinner with the color parsed from the MainActivity.colorPrimary string.
            progress.getIndeterminateDrawable().setColorFilter(Color.parseColor(MainActivity.colorPrimary), PorterDuff.Mode.SRC_IN);

            RecyclerView rv = (RecyclerView) v.findViewById(R.id.rv);
            rv.setHasFixedSize(true);
            int numberOfColumns = 2;

            WindowManager wm = (WindowManager) MainActivity.appContext.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm1 = new  DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm1);
            // Diagonal in inches from pixels over dpi: for example 1080x1920 at 480 dpi gives 2.25
            // and 4.0 inches, sqrt(5.0625 + 16) is about 4.59, so the screen is not above 7.
            double x = Math.pow( (double) dm1.widthPixels     / dm1.densityDpi, 2);
            double y = Math.pow( (double) dm1.heightPixels    / dm1.densityDpi, 2);
            double scrnSize = Math.sqrt(x + y);

            int orientation = getActivity().getResources().getConfiguration().orientation;
            // List mode: one column in portrait, two otherwise. Grid mode: widths under 351 px get
            // 3 in landscape and 2 otherwise; wider screens over 7 inches get 3 in portrait and 5
            // otherwise; the rest get 4 in landscape and 2 otherwise.
            if( mode.equals("lista") ) {
                if ( orientation == Configuration.ORIENTATION_PORTRAIT ) {
                    numberOfColumns = 1;
                } else {
                    numberOfColumns = 2;
                }
            }else {
                if( dm1.widthPixels < 351 ) {
                    if ( orientation == Configuration.ORIENTATION_LANDSCAPE ) {
                        numberOfColumns = 3;
                    }else{
                        numberOfColumns = 2;
                    }
                }else {
                    if (scrnSize > 7) {
                        if ( orientation == Configuration.ORIENTATION_PORTRAIT ) {
                            numberOfColumns = 3;
                        } else {
                            numberOfColumns = 5;
                        }
                    } else {
                        if ( orientation == Configuration.ORIENTATION_LANDSCAPE ) {
                            numberOfColumns = 4;
                        } else {
                            numberOfColumns = 2;
                        }
                    }
                }
            }
            android.support.v7.widget.GridLayoutManager glm = new android.support.v7.widget.GridLayoutManager(getActivity(), numberOfColumns);
            rv.setLayoutManager(glm);

            // Pagina a consumir
            String page = AppConfig.decodeHex("7476");

            // items is shared by the adapter, the span lookup and the load callback; the callback
            // adds to it and notifies the adapter, so all three see the same rows.
            final List<Object> items = new ArrayList<>();
            final ChannelAdapter adapter = new ChannelAdapter(items, mode);
            rv.setAdapter(adapter);

            // rv.getLayoutManager() returns the glm just set, so the span lookup gets the same
            // column count that glm was built with.
            final android.support.v7.widget.GridLayoutManager manager = (android.support.v7.widget.GridLayoutManager) rv.getLayoutManager();
            manager.setSpanSizeLookup(new ChannelSpanSizeLookup(this, items, numberOfColumns));

            StringCallback callback;
            // Path segments: the genre, else the saved categorias filter, else 0; then ordenLista
            // (default 1) and the saved codigo if non-empty. Example: empty genre, categorias 3-7,
            // order 2, no code appends /3-7/2.
            if ( genre.equals("") ) {
                String filter = MainActivity.prefs.getString("categorias", "");
                if (filter.equals("")) {
                    page = page + "/0";
                } else {
                    page = page + "/" + filter;
                }
            }else {
                page = page + "/" + genre;
            }

            String order = MainActivity.prefs.getString("ordenLista", "1");
            page = page + "/" + order;
            String code = MainActivity.prefs.getString("codigo", "");
            if (!code.isEmpty()) {
                page = page + "/" + code;
            }

            // order is passed on so the callback knows whether to add the Favoritos and genre
            // headers.
            callback = new ChannelsLoadCallback(this, progress, order, items, adapter);

            HttpGetTask task;
            task = new HttpGetTask( page, callback );
            task.execute();

            rv.setFocusable(true);
            rv.requestFocus();

            // ga - event
            if(this.genre.isEmpty()){
                MainActivity.tracker.set("&cd", "TV");
                MainActivity.tracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
            }else{
                MainActivity.tracker.set("&cd", "TV " + MainActivity.genres.get(genre));
                MainActivity.tracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
            }
        }
        return v;
    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}
