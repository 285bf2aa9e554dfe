/*
 * Immutable record of title, url and image strings, all fixed at construction without null checks.
 */
package tv.galtevik.model;

public final class ListItem {
    public final String title;
    public final String url;
    public final String image;

    public ListItem(String title, String url, String image) {
        this.title = title;
        this.url = url;
        this.image = image;
    }
}
