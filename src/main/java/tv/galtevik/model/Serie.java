package tv.galtevik.model;

/**
 * One series of the series grid, as ChannelListCallback reads it from the server.
 */
public final class Serie {
    public final String id;
    public final String name;
    public final String logoUrl;
    public final String category;
    public final String posterUrl;
    public final String year;

    public Serie(String id, String name, String logoUrl, String category, String posterUrl, String year) {
        this.id = id;
        this.name = name;
        this.logoUrl = logoUrl;
        this.category = category;
        this.posterUrl = posterUrl;
        this.year = year;
    }
}
