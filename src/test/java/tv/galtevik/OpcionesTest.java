/*
 * Opens the settings screen from the main screen's drawer and checks that a changed preference is
 * either refused by the server or restarts the main screen with the new value. openSettings fills
 * the main, request and opciones fields, so choose and the tests may use them only after it runs.
 * choose then passes the settings result to the main screen by hand and returns the restarted
 * screen.
 */
package tv.galtevik;

import android.preference.ListPreference;
import android.preference.PreferenceFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OpcionesTest extends AppTest {

    MainActivity main;
    ShadowActivity.IntentForResult request;
    Opciones opciones;

    PreferenceFragment openSettings() throws Exception {
        main = startMain();
        clickDrawer(main, 5);
        request = shadowOf(main).getNextStartedActivityForResult();
        // The main screen requests settings with code 200.
        assertEquals(200, request.requestCode);
        opciones = start(Robolectric.buildActivity(Opciones.class, request.intent));
        idle(100);
        return (PreferenceFragment) opciones.getFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** Picks a value of a list preference as its dialog does, then hands the result to the main screen. */
    MainActivity choose(String key, String value) throws Exception {
        ListPreference preference = (ListPreference) openSettings().findPreference(key);
        // Calls the change listener as the list dialog would, and stores the value only when the
        // listener accepts it.
        if (preference.getOnPreferenceChangeListener().onPreferenceChange(preference, value)) {
            preference.setValue(value);
        }
        // The settings screen either finishes or has set result code 2.
        assertTrue(opciones.isFinishing() || shadowOf(opciones).getResultCode() == 2);
        // The result intent is not used, so null is passed.
        main.onActivityResult(request.requestCode, shadowOf(opciones).getResultCode(), null);
        assertTrue(main.isFinishing());
        MainActivity restarted = (MainActivity) startNext(main);
        // Waits for the restarted screen's first rows so tests can read them.
        waitFor(() -> rows(restarted).size() > 0);
        return restarted;
    }

    @Test
    public void codeIsRefusedByTheServerAndCleared() throws Exception {
        PreferenceFragment settings = openSettings();
        prefs().edit().putString("codigo", "1234").apply();
        android.preference.Preference code = settings.findPreference("codigo");
        // The listener accepts the new code at once; the server's refusal comes later as a dialog,
        // and the stored code is cleared to an empty string.
        assertTrue(code.getOnPreferenceChangeListener().onPreferenceChange(code, "5678"));
        waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
        assertTrue(dialogText().contains("El código es incorrecto"));
        assertEquals("", prefs().getString("codigo", null));
        shadowOf(opciones).clickMenuItem(android.R.id.home);
        assertTrue(opciones.isFinishing());
    }

    @Test
    public void themeChangeRestartsTheMainScreenInThatTheme() throws Exception {
        choose("tema", "7");
        assertEquals("#9C27B0", MainActivity.colorPrimary);
    }

    @Test
    public void orderChangeRestartsTheMainScreenWithGenreHeaders() throws Exception {
        MainActivity restarted = choose("ordenLista", "2");
        // Order 2 puts a genre header row first.
        assertEquals("Noticias", rows(restarted).get(0));
    }
}
