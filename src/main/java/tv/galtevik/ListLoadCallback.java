/*
 * Completes a playlist load for ListFragment: it hides the progress bar, parses the response with
 * M3uParser into the shared items list and shows the empty-text view when nothing was parsed. If
 * the fragment asked to save and the list is new, it stores title|url|false in the listas
 * preference set, shows a snackbar and sends a request to AppConfig.apiUrl with the url as query
 * string.
 */
package tv.galtevik;

import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.HashSet;
import java.util.List;

final class ListLoadCallback implements StringCallback {
    // Fields

    final ListFragment fragment;
    final ProgressBar progressBar;
    final List<Object> items;
    final View view;
    final RecyclerView recycler;
    final ChannelAdapter adapter;

    ListLoadCallback(ListFragment fragment, ProgressBar progressBar, List<Object> items, View v, RecyclerView rv, ChannelAdapter a) {
        this.fragment = fragment;
        this.progressBar = progressBar;
        this.items = items;
        view = v;
        recycler = rv;
        adapter = a;
    }

    public final void onResult(String response) {
        progressBar.setVisibility(View.GONE);

        items.addAll( new M3uParser(response).parse() );
        if ( items.size() == 0 ) {
            TextView emptyText = (TextView) view.findViewById(R.id.textView1);
            emptyText.setVisibility(View.VISIBLE);
        } else {
            // Guardar
            if (fragment.saveAfterLoad) {
                // Works on a copy because the set returned by getStringSet must not be modified,
                // and a new set lets putStringSet record the change.
                fragment.savedLists = new HashSet<String>(MainActivity.prefs.getStringSet("listas", new HashSet<String>()));

                // An entry counts as present with either flag value, so the same title and url are
                // never stored twice.
                if( !fragment.savedLists.contains( fragment.title + "|" + fragment.url + "|false" )
                    && !fragment.savedLists.contains( fragment.title + "|" + fragment.url + "|true" ) ) {
                    fragment.savedLists.add(fragment.title + "|" + fragment.url + "|false");
                    MainActivity.prefs.edit().putStringSet("listas", fragment.savedLists).apply();

                    Snackbar.make(this.recycler, "Lista cargada y guardada", Snackbar.LENGTH_LONG).show();

                    new HttpGetTask( AppConfig.apiUrl + "?" + fragment.url,
                            new SaveListCallback(this)).execute();
                }
            }
        }

        // Runs on both branches, so an empty list also becomes MainActivity.channelAdapter.
        adapter.notifyDataSetChanged();
        MainActivity.channelAdapter = adapter;
    }
}
