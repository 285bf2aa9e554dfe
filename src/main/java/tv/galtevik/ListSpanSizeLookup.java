/*
 * Column span rule for ListFragment's grid: ListHeaderItem rows take all spanCount columns and any
 * other row takes one; items is the list ListLoadCallback fills.
 */
package tv.galtevik;

import java.util.List;

final class ListSpanSizeLookup extends android.support.v7.widget.GridLayoutManager.SpanSizeLookup {
    // Fields
    final ListFragment fragment;
    final List<Object> items;
    final int spanCount;

    ListSpanSizeLookup(ListFragment fragment, List<Object> items, int spanCount) {
        this.fragment = fragment;
        this.items = items;
        this.spanCount = spanCount;
    }


    @Override
    public final int getSpanSize(int pos) {
        return items.get(pos) instanceof ListHeaderItem ? spanCount : 1;

    }
}
