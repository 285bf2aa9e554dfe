/*
 * Lists play-list entries and lets the user pick one. Binding shows the name, the url and an
 * active marker taken from each Lista's activa value, not from preferences. A tap rewrites the
 * saved "listas" set in the shared "pref" file so that only the picked list is flagged. It then
 * returns that list to the caller and finishes the hosting activity.
 */
package tv.galtevik.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import tv.galtevik.R;
import tv.galtevik.model.Lista;

/**
 * The M3U lists, the active one marked. A tap makes that list the active one in "listas" and
 * returns it to MainActivity as the "lista" extra.
 */
public final class ListaAdapter extends RecyclerView.Adapter {

    final List<Lista> items;
    final Activity activity;

    public ListaAdapter(List<Lista> items, Activity activity) {
        this.items = items;
        this.activity = activity;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ListaViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.lista, viewGroup, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ListaViewHolder holder = (ListaViewHolder) viewHolder;
        holder.lista = items.get(i);
        ((TextView) holder.itemView.findViewById(R.id.textView1)).setText(holder.lista.nombre);
        ((TextView) holder.itemView.findViewById(R.id.textView2)).setText(holder.lista.url);
        // INVISIBLE keeps the marker's space, so rows line up whether or not they are active.
        holder.itemView.findViewById(R.id.imageView1).setVisibility(holder.lista.activa ? View.VISIBLE : View.INVISIBLE);
    }

    final class ListaViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        Lista lista;

        ListaViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);
        }

        /**
         * Rewrites every "nombre|url|flag" entry with the flag true only for this list; the
         * built-in list matches no entry, so it clears them all.
         */
        @Override
        public final void onClick(View view) {
            SharedPreferences prefs = activity.getSharedPreferences("pref", Context.MODE_PRIVATE);
            // A new set is built because the set returned by getStringSet must not be modified.
            Set<String> listas = new HashSet<String>();
            for (String s : prefs.getStringSet("listas", new HashSet<String>())) {
                // Entries have the form "name|url|flag", and the pipe is escaped because split
                // takes a regex; an entry with no second field makes parts[1] throw.
                String[] parts = s.split("\\|");
                // For example, picking name A with url u turns "A|u|false" into "A|u|true" and
                // "B|v|true" into "B|v|false". A match needs both the name and the url, and
                // entries that become equal collapse into one in the set.
                listas.add(parts[0] + "|" + parts[1] + "|" + (parts[0].equals(lista.nombre) && parts[1].equals(lista.url)));
            }
            // apply writes to disk asynchronously, but the in-memory preferences change at once.
            prefs.edit().putStringSet("listas", listas).apply();
            Intent intent = activity.getIntent();
            // Lista is Parcelable, so the tapped object travels whole in the extra.
            intent.putExtra("lista", lista);
            // Result code 100 is sent with the activity's own launch intent as its data.
            activity.setResult(100, intent);
            activity.finish();
        }
    }
}
