/*
 * Settings screen: applies the stored theme, installs the toolbar as the action bar and shows
 * SettingsFragment in the content frame. The stored tema code is first shifted down by one and
 * then mapped to a style, so each code ends up with the same style that MainActivity uses for it.
 */
package tv.galtevik;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

public class Opciones extends DelegatingPreferenceActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences prefs = getSharedPreferences("pref", MODE_PRIVATE);

        // Codes "1" to "10" become "0" to "9"; "0" and any unknown value become "-1", which the
        // next switch ignores, so the activity's own theme stays. Example: stored "3" becomes "2",
        // giving TemaTurquesa, the style MainActivity applies for "3".
        String tema = prefs.getString("tema", "0");
        switch (tema) {
            case "1":
                tema = "0";
                break;
            case "2":
                tema = "1";
                break;
            case "3":
                tema = "2";
                break;
            case "4":
                tema = "3";
                break;
            case "5":
                tema = "4";
                break;
            case "6":
                tema = "5";
                break;
            case "7":
                tema = "6";
                break;
            case "8":
                tema = "7";
                break;
            case "9":
                tema = "8";
                break;
            case "10":
                tema = "9";
                break;
            default:
                tema = "-1";
                break;
        }

        switch (tema) {
            case "0":
                this.setTheme(R.style.TemaNaranja);
                break;
            case "1":
                this.setTheme(R.style.TemaAzul);
                break;
            case "2":
                this.setTheme(R.style.TemaTurquesa);
                break;
            case "3":
                this.setTheme(R.style.TemaRosa);
                break;
            case "4":
                this.setTheme(R.style.TemaTeal);
                break;
            case "5":
                this.setTheme(R.style.TemaCafe);
                break;
            case "6":
                this.setTheme(R.style.TemaMorado);
                break;
            case "7":
                this.setTheme(R.style.TemaAmarillo);
                break;
            case "8":
                this.setTheme(R.style.TemaRojo);
                break;
            case "9":
                this.setTheme(R.style.TemaNegro);
                break;
            default:
                break;
        }
        // This call must come after setTheme so the layout is inflated with the chosen style.
        setContentView(R.layout.activity_opciones);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        // The toolbar is installed through the delegate, and the up arrow is enabled on that
        // delegate's support action bar.
        super.getDelegate().setSupportActionBar(toolbar);
        super.getDelegate().getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The settings fragment goes into the content frame through the framework fragment
        // manager, not a support one.
        getFragmentManager().beginTransaction()
                .replace(R.id.content_frame, new SettingsFragment())
                .commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the activity; the item is still passed to super afterwards.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
