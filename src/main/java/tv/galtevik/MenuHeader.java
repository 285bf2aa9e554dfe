/*
 * Group row data for FilterMenuAdapter: a title and an icon resource, defaulting to empty text and
 * ic_menu_send.
 */
package tv.galtevik;

public final class MenuHeader {

    String title = "";
    int iconRes = R.drawable.ic_menu_send;

}
