/*
 * Drives the M3U lists screen from the main screen's drawer and checks what each action leaves
 * behind: the rows on both screens, the entries in the "listas" string set and the
 * shared-preferences file on disk. openListas and answerListas start the lists screen from the
 * result request the main screen made, let a test act on it, require it to finish and pass its
 * result back, so every list change reaches the main screen as a real result would. addList fills
 * the add dialog with the fields collectEdits finds, and the last test calls M3uParser directly on
 * inline text.
 */
package tv.galtevik;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ListasTest extends AppTest {

    static String m3u(String file) {
        // Builds a URL on the local server at api.port(); tests compare saved entries with this
        // same string, so it must match what addList types.
        return "http://127.0.0.1:" + api.port() + "/m3u/" + file;
    }

    /** Opens "Listas M3U" from the drawer, lets the test act on it, then hands its result back. */
    static void openListas(MainActivity main, java.util.function.Consumer<ListasActivity> act) {
        clickDrawer(main, 4);
        answerListas(main, act);
    }

    /** Starts the "Listas M3U" screen that the main screen asked for, as openListas does. */
    static void answerListas(MainActivity main, java.util.function.Consumer<ListasActivity> act) {
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        // The main screen asks for the lists screen with request code 100; any other code means
        // the drawer click started something else.
        assertEquals(100, request.requestCode);
        ListasActivity listas = start(Robolectric.buildActivity(ListasActivity.class, request.intent));
        act.accept(listas);
        // The lists screen must have finished after the test's action; only then are its result
        // code and intent final, and receiveResult passes them back to the main screen.
        assertTrue(listas.isFinishing());
        shadowOf(main).receiveResult(request.intent, shadowOf(listas).getResultCode(), shadowOf(listas).getResultIntent());
    }

    static List<String> prefsListas() {
        // Copies the stored set into a list so it can be compared with Arrays.asList; a missing
        // key gives an empty list. The set has no order, so a test compares it for equality only
        // when it holds one entry.
        return new java.util.ArrayList<>(prefs().getStringSet("listas", Collections.emptySet()));
    }

    /** Adds a list of lista.m3u under this title through "+" and Ok. */
    static void addList(ListasActivity listas, String title) {
        ((Toolbar) listas.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_agregar, 0);
        // The add dialog is the latest one shown; the first EditText takes the title and the
        // second the URL, in the order collectEdits finds them.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        List<EditText> edits = new java.util.ArrayList<>();
        collectEdits(dialog.getWindow().getDecorView(), edits);
        edits.get(0).setText(title);
        edits.get(1).setText(m3u("lista.m3u"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10);
    }

    /**
     * Walks the view tree depth first and adds each EditText before visiting children, so fields
     * come out in layout order.
     */
    static void collectEdits(View view, List<EditText> edits) {
        if (view instanceof EditText) {
            edits.add((EditText) view);
        }
        // The instanceof check in the loop condition ends the loop at once for views that are not
        // groups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collectEdits(((ViewGroup) view).getChildAt(i), edits);
        }
    }

    @Test
    public void addedListsAreLoadedShownAndSavedToTheFileAndBackReopensTheLists() throws Exception {
        MainActivity main = startMain();
        openListas(main, listas -> {
            // Before anything is added the screen shows one row, the built-in list.
            assertEquals(1, rows(listas).size());
            assertTrue(rows(listas).get(0).endsWith("http://playlist.example"));
            addList(listas, "Mi lista");
        });
        // Three rows on the main screen mean the channels of lista.m3u replaced the default six.
        waitFor(() -> rows(main).size() == 3);
        assertTrue(rows(main).get(0).startsWith("Canal Lista Uno"));
        // A saved entry is title, URL and a flag joined by '|'; a newly added list is stored with
        // false.
        assertEquals(Arrays.asList("Mi lista|" + m3u("lista.m3u") + "|false"), prefsListas());
        assertTrue(text(main.getWindow().getDecorView()).contains("Lista cargada y guardada"));
        waitFor(() -> api.savedLists.contains(m3u("lista.m3u")));

        main.onBackPressed();
        answerListas(main, listas -> addList(listas, "Otra lista"));
        // Reading the XML file checks that the second list reached disk rather than only memory,
        // and that the first entry is still there.
        File file = new File(app().getDataDir(), "shared_prefs/pref.xml");
        waitFor(() -> {
            try {
                String xml = new String(Files.readAllBytes(file.toPath()));
                return xml.contains("Mi lista|") && xml.contains("Otra lista|");
            } catch (IOException e) {
                return false;
            }
        });
    }

    @Test
    public void chosenListIsActiveAtTheNextStartAndTheBuiltInOneReturnsToTheChannels() throws Exception {
        prefs().edit()
                .putStringSet("listas", new HashSet<>(Arrays.asList("Vacia|" + m3u("vacia.m3u") + "|false", "Mi lista|" + m3u("lista.m3u") + "|false"))).apply();
        MainActivity main = startMain();
        openListas(main, listas -> {
            assertEquals(3, rows(listas).size());
            RecyclerView rv = listas.findViewById(R.id.rv);
            // With no entry flagged true, the first row, the built-in list, shows its marker icon.
            assertEquals(View.VISIBLE, rv.getChildAt(0).findViewById(R.id.imageView1).getVisibility());
            // Row order comes from an unordered set, so the saved list is found by its title
            // rather than by position; the child view at i is taken to be row i.
            for (int i = 1; i < 3; i++) {
                if (rows(listas).get(i).startsWith("Mi lista")) {
                    rv.getChildAt(i).performClick();
                }
            }
        });
        waitFor(() -> rows(main).size() == 3);
        // Picking a list flips its flag to true and leaves the other list at false.
        assertTrue(prefsListas().contains("Mi lista|" + m3u("lista.m3u") + "|true"));
        assertTrue(prefsListas().contains("Vacia|" + m3u("vacia.m3u") + "|false"));

        // A fresh main screen must load the three channels of the flagged list at start.
        MainActivity again = start(Robolectric.buildActivity(MainActivity.class));
        waitFor(() -> rows(again).size() == 3);
        // Choosing the built-in row brings back the six default channels and clears every flag.
        openListas(again, listas -> ((RecyclerView) listas.findViewById(R.id.rv)).getChildAt(0).performClick());
        waitFor(() -> rows(again).size() == 6);
        assertFalse(String.join(",", prefsListas()).contains("true"));
    }

    @Test
    public void emptyListShowsTheEmptyText() throws Exception {
        MainActivity main = startMain();
        // Shows an empty list directly, without the lists screen, so nothing should be saved.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, ListFragment.newInstance("Vacia", m3u("vacia.m3u"), "lista", true)).commit();
        waitFor(() -> main.findViewById(R.id.textView1) != null && main.findViewById(R.id.textView1).getVisibility() == View.VISIBLE);
        assertTrue(prefsListas().isEmpty());
    }

    @Test
    public void parserTakesTheNameFromNameOrAfterTheLastCommaAndDefaultsTheLogo() {
        List<Object> items = new M3uParser("#EXTM3U\n\n#EXTINF:-1 name=\"Uno, el canal\" logo=\"http://l/1.png\",Otro\n\n  \nhttp://s/1\n"
                + "#EXTINF:-1,Noticias, 24 horas\nhttp://s/2\n#EXTINF:-1,Sin enlace\n").parse();
        // The inline playlist has blank and whitespace-only lines between an entry and its URL,
        // and ends with an #EXTINF that has no URL line; only two items come out, so that last
        // entry is dropped.
        assertEquals(2, items.size());
        MediaItem first = (MediaItem) items.get(0);
        MediaItem second = (MediaItem) items.get(1);
        assertEquals(Arrays.asList("Uno, el canal", "http://l/1.png", "http://s/1"), Arrays.asList(first.name, first.logoUrl, first.link));
        // Without a name attribute the name is everything after the last comma, leading space
        // kept, and the logo falls back to a fixed default.
        assertEquals(Arrays.asList(" 24 horas", "http://puu.sh/maUKo/8e150a92a0.png", "http://s/2"), Arrays.asList(second.name, second.logoUrl, second.link));
    }
}
