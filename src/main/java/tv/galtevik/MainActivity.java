/*
 * Main screen: applies the saved theme, sets up the navigation drawer with an expandable menu, and
 * swaps the content frame between a custom list, live channels, movies and series fragments. The
 * fields currentSection, currentLista, selectedCategory, selectedGenre and the static modo decide
 * which fragment is shown, and the view toggle, configuration changes and back presses rebuild the
 * fragment from them. Preferences, tracker, theme colour and adapters are kept in static fields,
 * and ListasActivity reads tracker through one of them. onCreate assigns prefs before calling
 * setupDrawer, and setupDrawer calls prepareListData before building the menu adapter; when
 * offline, setupDrawer is skipped entirely.
 */
package tv.galtevik;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;

import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import tv.galtevik.adapter.SeriesAdapter;
import tv.galtevik.model.Lista;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Set to this activity in onCreate; being static, it refers to the most recently created
     * instance.
     */
    public static Context appContext;
    /**
     * Assigned in onCreate before setupDrawer; setupDrawer, prepareListData, the options menu and
     * back handling all read it, so none of them may run earlier.
     */
    public static SharedPreferences prefs;
    public static SeriesAdapter seriesAdapter;
    public static ChannelAdapter channelAdapter;
    public static MovieAdapter movieAdapter;
    static boolean categoriesChanged;
    /**
     * Filled in onCreate from AnalyticsApplication, which returns the same Tracker each time;
     * ListasActivity sends its screen view through this field.
     */
    public static Tracker tracker;
    /**
     * Starts as the colour for tema "0"; onCreate replaces it per theme code and uses it to tint
     * the progress bar. Being static, a value set by one instance stays until another instance
     * sets it.
     */
    public static String colorPrimary = "#8BC34A";
    public static LinkedHashMap genres = new LinkedHashMap();
    public static boolean tracked = false;
    /**
     * Either "lista" or "tabla": loaded from prefs in setupDrawer, flipped by the view menu item,
     * and passed to every fragment created here.
     */
    public static String modo;
    /**
     * Appended to the download file name; string concatenation of the double gives "tmp0.0.apk"
     * while it stays 0.0.
     */
    static double tempSuffix = 0.0;
    /**
     * Maps a MenuHeader to its child items; prepareListData adds children only for the Temas
     * header.
     */
    HashMap<Object, List<ListItem>> childMap;
    ExpandableListView expandableList;
    FilterMenuAdapter menuAdapter;
    List groups;
    String selectedGenre = "";
    /**
     * Empty means no category filter; together with currentSection 1 it marks the home screen,
     * where back offers to exit.
     */
    String selectedCategory = "";
    /**
     * 1 is live TV or the custom list, 2 is movies, and any other value is treated as series when
     * fragments are rebuilt.
     */
    int currentSection = 1;
    /**
     * True after ListasActivity returns a list; while set, each back press outside the drawer
     * reopens ListasActivity instead of exiting or resetting.
     */
    private boolean needsRefresh = false;
    DrawerLayout drawerLayout;
    private Toolbar toolbar;
    private Lista currentLista; //null si no se define una lista personalizada

    private void setupDrawer() {
        // Hamburguer
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        // The toggle ties the toolbar's hamburger icon to the drawer, and syncState makes the icon
        // match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.setDrawerListener(toggle);
        toggle.syncState();
        drawerLayout.setOnDragListener(new NoOpDragListener(this));
        // modo must be read before the first fragment is created below, since it is passed to
        // newInstance.
        modo = prefs.getString("modo", "lista");
        Set<String> set = prefs.getStringSet("listas", new HashSet<String>());

        boolean activa = false;
        String nombre = "", url = "";
        // Only entries whose third field is exactly "true" count. If several match, the last one
        // in the set's iteration order wins, because each match overwrites nombre, url and
        // currentLista.
        for (String s : set) {
            String[] parts = s.split("\\|");
            if (parts.length >= 3 && parts[2].equals("true")) {
                nombre = parts[0];
                url = parts[1];
                currentLista = new Lista(nombre, url, false);
                activa = true;
            }
        }
        // A marked list opens in ListFragment with saving off; otherwise the channel view loads
        // with an empty category, meaning no filter.
        if (activa)
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, ListFragment.newInstance(nombre, url, modo, false)).commit();
        else
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, ChannelsFragment.newInstance("", modo)).commit();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        //Navigation View Menu Expandable
        expandableList = (ExpandableListView) findViewById(R.id.navigationmenu);
        navigationView.setNavigationItemSelectedListener(new MainNavigationListener(this));
        // groups and childMap are built here and must exist before FilterMenuAdapter is created
        // from them.
        prepareListData();
        menuAdapter = new FilterMenuAdapter(this, groups, childMap, expandableList);
        expandableList.setAdapter(menuAdapter);
        expandableList.setOnGroupCollapseListener(new DrawerCollapseListener(this));
        expandableList.setOnGroupClickListener(new DrawerClickListener(this));
        expandableList.setOnItemLongClickListener(new CheckBoxLongClickListener(this));
        expandableList.setOnChildClickListener(new MainMenuClickListener(this));
    }

    /**
     * Not cancelable, so the user has to choose Ok, handled by UpdateConfirmListener, or Después,
     * handled by UpdateLaterListener.
     */
    static void showUpdateDialog(MainActivity activity) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(activity);
        builder.setCancelable(false);
        builder.setMessage("Necesita actualizar la aplicación para seguir usándola")
                .setPositiveButton("Ok", new UpdateConfirmListener(activity))
                .setNegativeButton("Después", new UpdateLaterListener(activity));
        builder.create().show();
    }

    static void downloadUpdate(MainActivity activity) {
        // Indeterminate progress dialog; cancelling it runs DownloadCancelListener, and
        // DownloadCompleteCallback receives the same dialog along with the activity.
        ProgressDialog dialog = ProgressDialog.show(activity, "Espere un momento", "Descargando...", true);
        dialog.setCancelable(true);
        dialog.setOnCancelListener(new DownloadCancelListener(activity));
        // The URL is AppConfig.baseUrl plus a hex-decoded path; the file name depends on
        // tempSuffix, so while it stays 0.0 every download writes the same name.
        new FileDownloadTask(AppConfig.baseUrl + AppConfig.decodeHex("6170702e61706b"), "tmp" + tempSuffix + ".apk",
                new DownloadCompleteCallback(activity, dialog)).execute();
    }

    /**
     * Closes the drawer and returns true to mark the item as handled; no item-specific action
     * happens here.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        drawerLayout.closeDrawers();

        return true;
    }

    /**
     * Preparing the list Data
     */
    private void prepareListData() {

        // Seven group headers are added in display order, so each group's position is its index
        // here, from 0 for TV to 6 for Facebook. Only Temas gets children: eleven themes listed in
        // the same order as tema codes "0" to "10" in onCreate, so Verde is 0 and Negro is 10.
        groups = new ArrayList();
        childMap = new HashMap();

        MenuHeader headerTV = new MenuHeader();
        headerTV.title = "TV en Vivo";
        headerTV.iconRes = R.drawable.ic_live_tv_black_24dp;
        groups.add(headerTV);

        MenuHeader headerPeliculas = new MenuHeader();
        headerPeliculas.title = "Peliculas";
        headerPeliculas.iconRes = R.drawable.ic_movie_black_24dp;
        groups.add(headerPeliculas);

        MenuHeader headerSeries = new MenuHeader();
        headerSeries.title = "Series";
        headerSeries.iconRes = R.drawable.ic_local_movies_black_24dp;
        groups.add(headerSeries);

        MenuHeader headerTemas = new MenuHeader();
        headerTemas.title = "Temas";
        headerTemas.iconRes = R.drawable.ic_palette_black_24dp;
        groups.add(headerTemas);

        List temas = new ArrayList();
        temas.add(new ListItem("", "Verde"));
        temas.add(new ListItem("", "Naranja"));
        temas.add(new ListItem("", "Azul"));
        temas.add(new ListItem("", "Turquesa"));
        temas.add(new ListItem("", "Rosa"));
        temas.add(new ListItem("", "Teal"));
        temas.add(new ListItem("", "Cafe"));
        temas.add(new ListItem("", "Morado"));
        temas.add(new ListItem("", "Amarillo"));
        temas.add(new ListItem("", "Rojo"));
        temas.add(new ListItem("", "Negro"));

        childMap.put(headerTemas, temas);

        MenuHeader headerListasM3U = new MenuHeader();
        headerListasM3U.title = "Listas M3U";
        headerListasM3U.iconRes = R.drawable.ic_playlist_play_black_24dp;
        groups.add(headerListasM3U);

        MenuHeader headerConfiguracion = new MenuHeader();
        headerConfiguracion.title = "Configuración";
        headerConfiguracion.iconRes = R.drawable.ic_tune_black_24dp;
        groups.add(headerConfiguracion);

        MenuHeader headerFacebook = new MenuHeader();
        headerFacebook.title = "Facebook";
        headerFacebook.iconRes = R.drawable.facebook_box;
        groups.add(headerFacebook);

        // An empty saved code makes the request path "inicio/".
        String codigo = prefs.getString("codigo", "");
        // The request runs asynchronously; VersionCheckCallback gets this activity and the TV
        // header, so whatever it does with the response happens after setupDrawer has returned.
        new HttpGetTask("inicio/" + codigo, new VersionCheckCallback(this, headerTV))
                .execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent data) {
        super.onActivityResult(requestCode, responseCode, data);
        //Si regreso de la actividad ListasActivity
        if (requestCode == 100) {
            // A result other than RESULT_CANCELED must carry a "lista" extra. The default list
            // returns to live channels and clears currentLista; any other list opens in
            // ListFragment with the "guardar" flag, which defaults to false.
            if (responseCode != RESULT_CANCELED) {
                Lista lista = data.getParcelableExtra("lista");
                if (lista.isDefault()) {
                    getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, ChannelsFragment.newInstance("", modo)).commit();
                    currentLista = null;
                } else {
                    boolean guardar = data.getBooleanExtra("guardar", false);
                    getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, ListFragment.newInstance(lista.nombre, lista.url, modo, guardar)).commit();
                    currentLista = lista;
                }
                // Either way the view returns to section 1, and needsRefresh makes the next back
                // press reopen ListasActivity; a cancelled return clears that flag instead.
                currentSection = 1;
                needsRefresh = true;
            } else {
                needsRefresh = false;
            }
        } else if (requestCode == 200) {
            // Result code 2 starts a fresh MainActivity and finishes this one, so onCreate runs
            // again and rereads the theme and preferences.
            if (responseCode == 2) {
                startActivity(new Intent(this, MainActivity.class));
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Checks run in order: an open drawer is closed first, then a pending refresh, then the
        // exit prompt on the home screen, otherwise a reset to home. Example: after choosing a
        // list, back reopens ListasActivity; backing out of it returns cancelled and clears
        // needsRefresh, and the next back at home asks to exit.
        DrawerLayout nDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (nDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            nDrawerLayout.closeDrawers();
        } else {
            if (needsRefresh) {
                Intent intent = new Intent(this, ListasActivity.class);
                startActivityForResult(intent, 100);
            } else if (selectedCategory.equals("") && currentSection == 1) {
                //Preguntar antes de salir
                new android.support.v7.app.AlertDialog.Builder(this)
                        .setTitle("¿Desea salir de la aplicación?")
                        .setPositiveButton("Si", new ExitDialogClickListener(this))
                        .setNegativeButton("No", null).create().show();
            } else {
                // This reads modo from prefs and clears the selected genre and category, so the next
                // back press reaches the exit prompt.
                getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, ChannelsFragment.newInstance("", prefs.getString("modo", "lista"))).commit();
                selectedGenre = "";
                selectedCategory = "";
                currentSection = 1;
                getSupportActionBar().setTitle("TV");
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Rebuilds the fragment for the current section, using the same section mapping as the
        // view toggle. Nothing is rebuilt while finishing.
        if (!isFinishing()) {
            if (currentSection == 1) {
                // commitAllowingStateLoss lets the replace go through even if state was already
                // saved, where commit would throw.
                if (currentLista != null)
                    getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, ListFragment.newInstance(currentLista.nombre, currentLista.url, modo, false)).commitAllowingStateLoss();
                else
                    getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, ChannelsFragment.newInstance(selectedCategory, modo)).commitAllowingStateLoss();
            } else if (currentSection == 2) {
                getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, MoviesFragment.newInstance(selectedGenre, MainActivity.modo)).commitAllowingStateLoss();
            } else {
                getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, SeriesFragment.newInstance(MainActivity.modo)).commitAllowingStateLoss();
            }
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Obtener el Tracker.
        tracker = ((AnalyticsApplication) getApplication()).getTracker();

        // A tema extra means a theme was just chosen, so it is stored and reported as an analytics
        // event; without one the stored value is used.
        String tema = getIntent().getStringExtra("tema");

        // Al arrancar verificar si hay un tema seleccionado, si no hay colocar el Default
        prefs = getSharedPreferences("pref", MODE_PRIVATE);
        if (tema == null) {
            // The stored value may be an int instead of a string, and is then rewritten as a
            // string. A missing key is not a String either, so it also lands in the else branch:
            // getInt returns 0 and "0" is saved.
            if (prefs.getAll().get("tema") instanceof String)
                tema = prefs.getString("tema", "0");
            else {
                tema = String.valueOf(prefs.getInt("tema", 0));
                // The int entry is removed first so that afterwards the key holds only the string
                // value.
                prefs.edit().remove("tema").apply();
                prefs.edit().putString("tema", tema).apply();
            }
        } else {
            prefs.edit().putString("tema", tema).apply();
            tracker.send(new com.google.android.gms.analytics.HitBuilders.EventBuilder().setCategory("Temas").setAction("Cambio " + tema).build());
        }

        // setTheme has to run before setContentView below. "0" keeps the manifest theme; a code
        // outside 0 to 10 changes neither the theme nor colorPrimary, which then keeps its
        // previous static value.
        switch (tema) {
            case "0":
                colorPrimary = "#8BC34A";
                break;
            case "1":
                colorPrimary = "#FF5722";
                this.setTheme(R.style.TemaNaranja);
                break;
            case "2":
                colorPrimary = "#3F51B5";
                this.setTheme(R.style.TemaAzul);
                break;
            case "3":
                colorPrimary = "#00BCD4";
                this.setTheme(R.style.TemaTurquesa);
                break;
            case "4":
                colorPrimary = "#E91E63";
                this.setTheme(R.style.TemaRosa);
                break;
            case "5":
                colorPrimary = "#009688";
                this.setTheme(R.style.TemaTeal);
                break;
            case "6":
                colorPrimary = "#795548";
                this.setTheme(R.style.TemaCafe);
                break;
            case "7":
                colorPrimary = "#9C27B0";
                this.setTheme(R.style.TemaMorado);
                break;
            case "8":
                colorPrimary = "#FFEB3B";
                this.setTheme(R.style.TemaAmarillo);
                break;
            case "9":
                colorPrimary = "#F44336";
                this.setTheme(R.style.TemaRojo);
                break;
            case "10":
                colorPrimary = "#212121";
                this.setTheme(R.style.TemaNegro);
                break;
        }

        setContentView(R.layout.activity_main);
        final ProgressBar pb = (ProgressBar) findViewById(R.id.progressBar);

        // Hamburguer
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        appContext = this;

        // When offline only the alert is shown: setupDrawer is skipped, so drawerLayout and
        // expandableList stay null and no fragment is loaded.
        if (AppConfig.isOffline()) {
            new android.support.v7.app.AlertDialog.Builder(this)
                    .setTitle("Es necesario tener conexion a internet")
                    .setPositiveButton("Ok", new MainExitListener(this))
                    .create().show();
        } else {
            // colorPrimary is a #RRGGBB string from the switch above, which Color.parseColor
            // accepts.
            pb.getIndeterminateDrawable().setColorFilter(Color.parseColor(colorPrimary), PorterDuff.Mode.SRC_IN);
            setupDrawer();
            // The bar is hidden as soon as setupDrawer returns, not when the fragment or the
            // version request finishes loading.
            pb.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);

        // Reads the mode from prefs rather than from the static field; in list mode the item
        // offers table view, otherwise it keeps the title and icon from the menu XML.
        String modo = prefs.getString("modo", "lista");
        if (modo.equals("lista")) {
            menu.findItem(R.id.action_vista).setIcon(R.drawable.view_table).setTitle("Ver en tabla");
        }

        // The search box's text events go to SearchQueryListener, which also receives the
        // SearchView, and its close event goes to MainActivityListener.
        android.support.v7.widget.SearchView sview = (android.support.v7.widget.SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        sview.setQueryHint("Buscar");
        sview.setOnQueryTextListener(new SearchQueryListener(this, sview));
        sview.setOnCloseListener(new MainActivityListener(this));

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_vista:
                // Any mode other than "tabla" counts as list, so the toggle switches it to table.
                // The item label always names the mode the user can switch to, and the choice is
                // saved before the fragment for the current section is rebuilt with the new mode.
                if (MainActivity.modo.equals("tabla")) {
                    item.setTitle("Ver en tabla").setIcon(R.drawable.view_table);
                    prefs.edit().putString("modo", "lista").apply();
                    MainActivity.modo = "lista";
                    if (currentSection == 1) {
                        if (currentLista != null)
                            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, ListFragment.newInstance(currentLista.nombre, currentLista.url, modo, false)).commit();
                        else
                            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, ChannelsFragment.newInstance(selectedCategory, modo)).commit();
                    } else if (currentSection == 2) {
                        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, MoviesFragment.newInstance(selectedGenre, MainActivity.modo)).commit();
                    } else {
                        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, SeriesFragment.newInstance(MainActivity.modo)).commit();
                    }
                } else {
                    item.setTitle("Ver en lista").setIcon(R.drawable.view_list);
                    prefs.edit().putString("modo", "tabla").apply();
                    MainActivity.modo = "tabla";
                    if (currentSection == 1) {
                        if (currentLista != null)
                            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, ListFragment.newInstance(currentLista.nombre, currentLista.url, modo, false)).commit();
                        else
                            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, ChannelsFragment.newInstance(selectedCategory, modo)).commit();
                    } else if (currentSection == 2) {
                        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, MoviesFragment.newInstance(selectedGenre, MainActivity.modo)).commit();
                    } else {
                        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, SeriesFragment.newInstance(MainActivity.modo)).commit();
                    }
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // expandableList is null when onCreate took the offline path, hence the check. Collapsing
        // every group means the drawer menu reopens fully collapsed.
        if (expandableList != null) {
            int len = expandableList.getExpandableListAdapter().getGroupCount();
            for (int i = 0; i < len; i++) {
                if (expandableList.isGroupExpanded(i)) {
                    expandableList.collapseGroup(i);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * With nothing written to outState, no view or fragment state from this activity is saved for
     * recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Intentionally does not call super
    }
}
