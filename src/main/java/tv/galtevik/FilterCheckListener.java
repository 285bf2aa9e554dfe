package tv.galtevik;

import android.widget.CompoundButton;

import java.util.List;

final class FilterCheckListener implements CompoundButton.OnCheckedChangeListener {
    // Fields

    final FilterMenuAdapter adapter;
    final ListItem child;

    FilterCheckListener(FilterMenuAdapter adapter, ListItem child) {
        this.adapter = adapter;
        this.child = child;
    }

    /**
     * Rebuilds categorias from the checked boxes of group 0 ("Todos" has none), joined by "-". For
     * example, ids 3 and 7 give "3-7". When the checked count equals the list size minus one, an
     * empty string is saved, which ChannelsFragment reads as no filter.
     */
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        String catSelected = "";
        int catCount = 0;
        child.checked = checked;
        List lista = (List) adapter.children.get( adapter.groups.get(0) );
        for (Object obj : lista) {
            ListItem item = (ListItem) obj;
            if (item.hasCheckBox && item.checked) {
                catSelected = catSelected + item.id + "-";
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
