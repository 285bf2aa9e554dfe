/*
 * Row marker for section titles; span lookups give it a full row, and subtitle is always empty.
 */
package tv.galtevik;

public final class ListHeaderItem {

    final String title;
    final String subtitle;

    public ListHeaderItem(String title) {
        this.title = title;
        subtitle = "";
    }
}
