package tv.galtevik.model;

/**
 * One episode row of a series: its stream link, its "Name 1x03" title and its image.
 */
public final class Episode {
    public final String url;
    public final String title;
    public final String image;

    public Episode(String url, String title, String image) {
        this.url = url;
        this.title = title;
        this.image = image;
    }
}
