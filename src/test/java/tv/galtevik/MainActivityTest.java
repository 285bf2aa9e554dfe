/*
 * Starts the main screen against the local server and checks how it shows, orders, filters and
 * marks channels, how the drawer's category boxes and genre picks change both the rows and the
 * saved "categorias" filter, and how theme, view mode, update and offline handling behave.
 * Preferences are seeded before startMain so the first load already uses them. The checks read
 * rows through names, the drawer's checkboxes through box and the toolbar title colour through
 * titleColour. Two tests change the server's data map, and the one that breaks it puts the old
 * value back in finally.
 */
package tv.galtevik;

import android.content.Context;
import android.graphics.Color;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTest {

    @Test
    public void startShowsChannelsAndFillsTheDrawerCategories() throws Exception {
        MainActivity main = startMain();
        // Keeps the first two words of each row, the channel name, and requires the server's order
        // of six channels.
        assertEquals(Arrays.asList("Canal Uno", "Deportes Dos", "Noticias Tres", "Cine Cuatro", "Infantil Cinco", "Deportes Seis"),
                rows(main).stream().map(r -> r.split(" ")[0] + " " + r.split(" ")[1]).collect(java.util.stream.Collectors.toList()));
        java.util.List<ListItem> categories = main.childMap.get(main.groups.get(0));
        assertEquals("Todos", categories.get(0).label);
        assertEquals("Deportes", categories.get(2).label);
        assertTrue(categories.get(2).checked);
        assertEquals("Deportes", MainActivity.genres.get("2"));
        // An online start opens no dialog.
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void offlineStartAsksForInternetAndOkCloses() {
        // A null active network makes the app see no connection, so the start asks for internet
        // and Ok finishes the activity.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity main = start(Robolectric.buildActivity(MainActivity.class));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialogText(), dialogText().contains("Es necesario tener conexion a internet"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertTrue(main.isFinishing());
    }

    /**
     * Reduces each row to its first word plus its second when there is one, so a one-word header
     * row shows alone and a channel row shows name and number; every entry ends with ", ".
     */
    static String names(MainActivity main) {
        StringBuilder names = new StringBuilder();
        for (String row : rows(main)) {
            names.append(row.split(" ")[0]).append(row.contains(" ") ? " " + row.split(" ")[1] : "").append(", ");
        }
        return names.toString();
    }

    @Test
    public void orderTwoGroupsByGenreWithFavouritesFirst() throws Exception {
        // Order 2 with channel 2 as favourite gives a Favoritos header with that channel, then one
        // header per genre followed by its remaining channels.
        prefs().edit().putString("ordenLista", "2").putStringSet("favoritos", new HashSet<>(Arrays.asList("2"))).apply();
        assertEquals("Favoritos, Deportes Dos, Noticias, Canal Uno, Noticias Tres, Deportes, Deportes Seis, "
                + "Películas, Cine Cuatro, Infantil, Infantil Cinco, ", names(startMain()));
    }

    @Test
    public void orderOneKeepsTheServerOrderWithFavouritesFirstAndNoHeader() throws Exception {
        // Default order puts favourites first in server order (3 before 6) although the set is
        // unordered, then the rest, with no header rows.
        prefs().edit().putStringSet("favoritos", new HashSet<>(Arrays.asList("6", "3"))).apply();
        assertEquals("Noticias Tres, Deportes Seis, Canal Uno, Deportes Dos, Cine Cuatro, Infantil Cinco, ", names(startMain()));
    }

    @Test
    public void heartAndLongPressToggleTheFavourite() throws Exception {
        MainActivity main = startMain();
        RecyclerView rv = main.findViewById(R.id.rv);
        android.widget.ImageView heart = rv.getChildAt(0).findViewById(R.id.btnFavoritos);
        // Tapping the heart of the first row adds channel id 1 to favoritos and switches to the
        // orange icon.
        heart.performClick();
        assertEquals(new HashSet<>(Arrays.asList("1")), prefs().getStringSet("favoritos", null));
        assertEquals(R.drawable.ic_favorite_orange_36dp, shadowOf(heart.getDrawable()).getCreatedFromResId());
        // A long press on the same row removes it again, leaving an empty set rather than a
        // missing key, and restores the black icon.
        rv.getChildAt(0).performLongClick();
        assertTrue(prefs().getStringSet("favoritos", null).isEmpty());
        assertEquals(R.drawable.ic_favorite_black_36dp, shadowOf(heart.getDrawable()).getCreatedFromResId());
    }

    static CheckBox box(MainActivity main, int position) {
        // The position counts visible rows of the expandable list, header rows included, so the
        // category group must be open.
        return main.expandableList.getChildAt(position).findViewById(R.id.checkBox);
    }

    @Test
    public void categoryBoxesSaveTheFilterAndCollapsingReloadsTheChannels() throws Exception {
        MainActivity main = startMain();
        clickDrawer(main, 0);
        box(main, 2).performClick();
        // The filter is saved at once as the checked category ids joined by '-'; unchecking again
        // saves an empty string, not a removed key.
        assertEquals("2-3-4", prefs().getString("categorias", null));
        box(main, 2).performClick();
        assertEquals("", prefs().getString("categorias", null));
        box(main, 2).performClick();
        // A long press on the row at position 3 leaves only 3 and 4 in the filter.
        main.expandableList.getOnItemLongClickListener().onItemLongClick(main.expandableList, main.expandableList.getChildAt(3), 3, 0);
        assertEquals("3-4", prefs().getString("categorias", null));
        clickDrawer(main, 0);
        // Collapsing the group reloads the channels with the saved filter, leaving the two
        // channels of categories 3 and 4.
        waitFor(() -> names(main).equals("Cine Cuatro, Infantil Cinco, "));
    }

    @Test
    public void scrollingAShortDrawerKeepsTheSavedCategories() throws Exception {
        prefs().edit().putString("categorias", "3-4").apply();
        MainActivity main = startMain();
        clickDrawer(main, 0);
        clickDrawer(main, 8);
        ExpandableListView list = main.expandableList;
        // Step 0 only lays out; steps 1 to 6 scroll down 150 pixels each and steps 7 to 12 scroll
        // back up, with a measure and layout at 600 by 400 every time so rows leave the screen and
        // their views are reused.
        for (int step = 0; step <= 12; step++) {
            list.scrollListBy(step == 0 ? 0 : step <= 6 ? 150 : -150);
            list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 600, 400);
        }
        // Reusing row views must neither write the filter nor move check marks between rows.
        assertEquals("3-4", prefs().getString("categorias", null));
        assertEquals(Arrays.asList(false, false, true, true), Arrays.asList(box(main, 2).isChecked(), box(main, 3).isChecked(), box(main, 4).isChecked(), box(main, 5).isChecked()));
    }

    @Test
    public void todosChecksEveryCategoryAndShowsAllChannels() throws Exception {
        prefs().edit().putString("categorias", "3-4").apply();
        MainActivity main = startMain();
        // With filter 3-4 saved, only two channels load.
        assertEquals(2, rows(main).size());
        clickDrawer(main, 0);
        clickDrawer(main, 4);
        // A further drawer pick narrows the rows to one.
        waitFor(() -> rows(main).size() == 1);
        clickDrawer(main, 1);
        // The drawer entry at 1 brings back all six channels and resets the title to TV.
        waitFor(() -> rows(main).size() == 6);
        assertEquals("TV", main.getSupportActionBar().getTitle());
        box(main, 2).performClick();
        assertEquals("2-3-4", prefs().getString("categorias", null));
    }

    @Test
    public void genrePickShowsThatGenreAndBackReturnsToAllThenAsksToExit() throws Exception {
        MainActivity main = startMain();
        clickDrawer(main, 0);
        clickDrawer(main, 3);
        // Picking a genre shows only its channels and adds the genre to the title.
        waitFor(() -> names(main).equals("Deportes Dos, Deportes Seis, "));
        assertEquals("TV Deportes", main.getSupportActionBar().getTitle());

        main.drawerLayout.openDrawer(android.support.v4.view.GravityCompat.START);
        // The wait lets the drawer finish opening, so the first back press closes it instead of
        // leaving the genre.
        idle(1000);
        main.onBackPressed();
        idle(1000);
        assertFalse(main.drawerLayout.isDrawerOpen(android.support.v4.view.GravityCompat.START));
        // The second back leaves the genre view and reloads all six channels.
        main.onBackPressed();
        waitFor(() -> rows(main).size() == 6);
        assertEquals("TV", main.getSupportActionBar().getTitle());
        // A third back on the full list asks before exiting, and Ok finishes the activity.
        main.onBackPressed();
        assertTrue(dialogText().contains("¿Desea salir de la aplicación?"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertTrue(main.isFinishing());
    }

    @Test
    public void searchFiltersTheChannelsAndEmptyTextRestoresThem() throws Exception {
        MainActivity main = startMain();
        android.support.v7.widget.Toolbar toolbar = main.findViewById(R.id.toolbar);
        android.support.v7.widget.SearchView search = (android.support.v7.widget.SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        // The query matches regardless of case, and with submit false the rows filter as the text
        // changes.
        search.setQuery("SEIS", false);
        waitFor(() -> names(main).equals("Deportes Seis, "));
        search.setQuery("", false);
        waitFor(() -> rows(main).size() == 6);
    }

    @Test
    public void viewModeSwitchesToTableAndIsSaved() throws Exception {
        MainActivity main = startMain();
        android.support.v7.widget.Toolbar toolbar = main.findViewById(R.id.toolbar);
        // Switching saves modo as tabla, changes the item's title to the other mode and lays the
        // rows out in a three-column grid.
        toolbar.getMenu().performIdentifierAction(R.id.action_vista, 0);
        idle(500);
        assertEquals("tabla", prefs().getString("modo", null));
        assertEquals("Ver en lista", toolbar.getMenu().findItem(R.id.action_vista).getTitle());
        RecyclerView rv = main.findViewById(R.id.rv);
        assertEquals(3, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
    }

    @Test
    public void themeFromTheDrawerRestartsInThatColourWithAReadableToolbar() throws Exception {
        MainActivity main = startMain();
        // In the default theme the title is light, with a red channel above 128.
        assertTrue(Color.red(titleColour(main)) > 128);
        clickDrawer(main, 3);
        // Picking a colour from the drawer finishes the main screen so it restarts in that colour.
        clickDrawer(main, 12);
        assertTrue(main.isFinishing());
        MainActivity restarted = (MainActivity) startNext(main);
        assertEquals("8", prefs().getString("tema", null));
        assertEquals("#FFEB3B", MainActivity.colorPrimary);
        // The choice is saved as tema 8 and recorded as an analytics event whose action field is
        // Cambio 8.
        assertTrue(MainActivity.tracker.hits.stream().anyMatch(hit -> "Cambio 8".equals(hit.get("&ea"))));

        // On yellow the toolbar's title and view-mode button are dark, on the lists screen too.
        assertTrue(Color.red(titleColour(restarted)) < 128);
        android.view.MenuItem vista = ((android.support.v7.widget.Toolbar) restarted.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_vista);
        // The view-mode icon's tint turns dark as well.
        assertTrue(Color.red(android.support.v4.view.MenuItemCompat.getIconTintList(vista).getDefaultColor()) < 128);
        clickDrawer(restarted, 4);
        // The drawer entry at 4 opens the lists screen; started from the restarted main screen, it
        // also gets a dark title.
        assertTrue(Color.red(titleColour(startNext(restarted))) < 128);
    }

    /** The colour of the toolbar's title. */
    static int titleColour(android.app.Activity activity) {
        ViewGroup toolbar = activity.findViewById(R.id.toolbar);
        // Scans the children in order and returns the colour of the first TextView; the index has
        // no upper bound, so the toolbar must contain one.
        for (int i = 0; ; i++) {
            if (toolbar.getChildAt(i) instanceof TextView) {
                return ((TextView) toolbar.getChildAt(i)).getCurrentTextColor();
            }
        }
    }

    @Test
    public void newerServerVersionDownloadsAndInstallsTheUpdate() throws Exception {
        // A server version of 99 makes the start show the update dialog.
        api.data.put("version", 99);
        MainActivity main = startMain();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(dialogText().contains("Necesita actualizar"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        android.app.Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof android.app.ProgressDialog);
        // The progress dialog closes when the download ends, and an install intent is started
        // after it.
        waitFor(() -> !progress.isShowing());
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installed file's bytes, read as a string, must equal those of the apk the server
        // hands out.
        assertEquals(new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/data/app.apk"))),
                new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(install.getData().getPath()))));
    }

    @Test
    public void facebookOpensTheBrowser() throws Exception {
        MainActivity main = startMain();
        // The drawer entry at 6 starts a VIEW intent for the configured page rather than a screen
        // of the app.
        clickDrawer(main, 6);
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://facebook.example", browser.getDataString());
    }

    @Test
    public void rotationRebuildsTheCurrentSection() throws Exception {
        // Table mode and the movies section must both survive a configuration change.
        prefs().edit().putString("modo", "tabla").apply();
        org.robolectric.android.controller.ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        MainActivity main = start(controller);
        clickDrawer(main, 1);
        android.content.res.Configuration landscape = new android.content.res.Configuration(main.getResources().getConfiguration());
        landscape.orientation = android.content.res.Configuration.ORIENTATION_LANDSCAPE;
        // The rotation recreates the activity; the rebuilt fragment still carries modo tabla and
        // currentSection stays 2.
        controller.configurationChange(landscape);
        idle(100);
        MoviesFragment movies = (MoviesFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertEquals("tabla", movies.getArguments().getString("modo"));
        assertEquals(2, main.currentSection);
    }

    @Test
    public void brokenChannelAnswerShowsAnError() throws Exception {
        // api is reached from static code and kept across tests, so the original channel data is
        // saved here and put back in finally.
        Object channels = api.data.get("canales");
        // A plain string in place of the channel data makes the answer unusable: a toast appears
        // and no rows show.
        api.data.put("canales", "roto");
        try {
            MainActivity main = start(Robolectric.buildActivity(MainActivity.class));
            waitFor(() -> "No se pudieron cargar los canales".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(0, rows(main).size());
        } finally {
            api.data.put("canales", channels);
        }
    }
}
