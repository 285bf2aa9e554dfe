package tv.galtevik;

import android.widget.CompoundButton;

import java.util.List;

final class FilterCheckListener implements CompoundButton.OnCheckedChangeListener {
    // Fields

    final tv.galtevik.FilterMenuAdapter adapter;
    final tv.galtevik.ListItem  child;

    FilterCheckListener(tv.galtevik.FilterMenuAdapter a, tv.galtevik.ListItem i) {
        adapter = a;
        child = i;
    }

    /**
     * Rebuilds categorias from the checked boxes of group 0 ("Todos" has none), joined by "-". For
     * example, names 3 and 7 give "3-7". When the checked count equals the list size minus one, an
     * empty string is saved, which ChannelsFragment reads as no filter.
     */
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        String catSelected = "";
        int catCount = 0;
        child.favorite = checked;
        List lista = (List) adapter.children.get( adapter.groups.get(0) );
        for (Object obj1 : lista) {
            ListItem item = (ListItem) obj1;
            if (item.hasFavorite && item.favorite) {
                catSelected = catSelected + item.name + "-";
                catCount++;
            }
        }

        if(catCount == lista.size() - 1){
            catSelected = "";
        }
        if(catSelected.length() > 0){
            catSelected = catSelected.substring(0, catSelected.length() - 1);
        }

        MainActivity.prefs.edit().putString("categorias", catSelected).apply();
        MainActivity.categoriesChanged = true;
    }
}
