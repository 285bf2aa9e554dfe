/*
 * Shows the saved playlists in a RecyclerView, with a built-in default entry on top, themed from
 * the stored tema code, and lets the user add a list through a two-field dialog. Saved lists come
 * from the "listas" string set in the "pref" preferences, and each entry is parsed into a Lista.
 * The adapter receives the item list while it is still empty and is notified once after filling.
 * The add dialog hands its fields to SaveListDialogListener, and the toolbar's home button closes
 * the activity.
 */
package tv.galtevik;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import tv.galtevik.adapter.ListaAdapter;
import tv.galtevik.model.Lista;

public class ListasActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag lets the window paint the system bar backgrounds; it exists only from API 21,
        // so older devices skip it.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }

        // The theme must be applied before setContentView inflates the layout. Code "0" and any
        // value not listed keep the theme declared for the activity; "1" to "10" pick the same
        // styles MainActivity uses for those codes.
        SharedPreferences prefs = getSharedPreferences("pref", MODE_PRIVATE);
        String tema = prefs.getString("tema", "0");
        switch (tema) {
            case "0":
                break;
            case "1":
                this.setTheme(R.style.TemaNaranja);
                break;
            case "2":
                this.setTheme(R.style.TemaAzul);
                break;
            case "3":
                this.setTheme(R.style.TemaTurquesa);
                break;
            case "4":
                this.setTheme(R.style.TemaRosa);
                break;
            case "5":
                this.setTheme(R.style.TemaTeal);
                break;
            case "6":
                this.setTheme(R.style.TemaCafe);
                break;
            case "7":
                this.setTheme(R.style.TemaMorado);
                break;
            case "8":
                this.setTheme(R.style.TemaAmarillo);
                break;
            case "9":
                this.setTheme(R.style.TemaRojo);
                break;
            case "10":
                this.setTheme(R.style.TemaNegro);
                break;
        }
        setContentView(R.layout.activity_listas);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // When AppConfig reports no connection, an alert is shown whose Ok button goes to
        // ListasExitListener; the list below is still built behind it.
        if (AppConfig.refreshOfflineState(this)) {
            new android.support.v7.app.AlertDialog.Builder(this)
                    .setTitle("Es necesario tener conexion a internet")
                    .setPositiveButton("Ok", new ListasExitListener(this))
                    .create().show();
        }

        // Crear la vista de las listas personalizadas
        RecyclerView rv = (RecyclerView) findViewById(R.id.rv);
        rv.setHasFixedSize(true);
        rv.setLayoutManager(new LinearLayoutManager(this));

        List<Lista> items = new ArrayList<>();

        // The adapter holds the same items list that the loop below fills, so entries appear
        // through notifyDataSetChanged rather than through a new adapter.
        final RecyclerView.Adapter adapter = new ListaAdapter(items, this);
        rv.setAdapter(adapter);

        Set<String> set = prefs.getStringSet("listas", new HashSet<String>());
        boolean activa = false;
        for (String s : set) {
            if (!s.isEmpty()) {
                String[] parts = s.split("\\|");
                String nombre = parts[0];
                String url = parts[1];
                boolean act = false;
                if (parts.length >= 3)
                    act = Boolean.parseBoolean(parts[2]);
                items.add(new Lista(nombre, url, act));
                if (act)
                    activa = true;
            }
        }
        // The built-in list is always inserted at position 0 and is marked active only when no
        // stored list is, so with nothing marked it becomes the active entry.
        items.add(0, new Lista("TV Player Latino", "http://playlist.example", !activa));
        adapter.notifyDataSetChanged();

        // Focus goes to the list so key navigation starts there.
        rv.setFocusable(true);
        rv.requestFocus();

        // MainActivity.tracker is a static assigned in MainActivity.onCreate, so this screen-view
        // hit relies on that activity having been created in this process.
        MainActivity.tracker.set("&cd", "Listas");
        MainActivity.tracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_listas, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_agregar: {
                // One params object is shared by both fields, giving each the same margins inside
                // the vertical container.
                TableLayout.LayoutParams params = new TableLayout.LayoutParams();
                params.setMargins(10, 20, 10, 10);

                LinearLayout parent = new LinearLayout(this);
                parent.setOrientation(LinearLayout.VERTICAL);

                final EditText tituloText = new EditText(this);
                tituloText.setHint("Título");
                tituloText.setLayoutParams(params);
                parent.addView(tituloText);

                final EditText urlText = new EditText(this);
                urlText.setHint("URL");
                urlText.setLayoutParams(params);
                urlText.setInputType(InputType.TYPE_TEXT_VARIATION_URI);
                parent.addView(urlText);

                // Ok is wired to SaveListDialogListener together with both EditText views; nothing
                // is stored in this method.
                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this)
                        .setPositiveButton("Ok", new SaveListDialogListener(this, tituloText, urlText))
                        .setTitle("Ingresa la URL");
                // Vista personalizada del dialogo
                builder.setView(parent);
                builder.create().show();
            }
        }
        // Home closes this screen and returns false instead of passing the item on; the add action
        // also reaches this check and then goes to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return false;
        }
        return super.onOptionsItemSelected(item);
    }
}
