/*
 * Tells the channel grid how many columns each row takes: a ListHeaderItem spans all spanCount
 * columns so it sits on its own row, and any other item takes one cell.
 */
package tv.galtevik;

import java.util.List;

final class ChannelSpanSizeLookup extends android.support.v7.widget.GridLayoutManager.SpanSizeLookup {
    // Fields
    final ChannelsFragment fragment;
    final List<Object> items;
    final int spanCount;

    ChannelSpanSizeLookup(ChannelsFragment fragment, List<Object> items, int spanCount) {
        this.fragment = fragment;
        this.items = items;
        this.spanCount = spanCount;
    }


    @Override
    public final int getSpanSize(int pos) {
        // items is the same list ChannelsLoadCallback fills, so rows added later are measured
        // without rebuilding the lookup.
        return items.get(pos) instanceof ListHeaderItem ? spanCount : 1;

    }
}
