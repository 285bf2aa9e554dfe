package tv.galtevik;

/**
 * Represents a media item.
 */
public final class MediaItem {
    final String id;
    final String title;
    final String imageUrl;
    final String streamUrl;
    final String year;
    final String genre;
    final String description;
    boolean isAlternate;

    public MediaItem(String id, String title, String imageUrl, String streamUrl, String year, String genre, String description) {
        this.id = id;
        this.title = title;
        this.imageUrl = imageUrl;
        this.streamUrl = streamUrl;
        this.year = year;
        this.genre = genre;
        this.description = description;
        this.isAlternate = false;
    }

    public MediaItem(String id, String title, String imageUrl, String streamUrl, String year, String genre, String description, byte altUrl) {
        this.id = id;
        this.title = title;
        this.imageUrl = imageUrl;
        this.streamUrl = streamUrl;
        this.year = year;
        this.genre = genre;
        this.description = description;
        this.isAlternate = true;
    }

}
