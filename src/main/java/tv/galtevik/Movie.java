package tv.galtevik;

/**
 * One movie of the movie grid, as MoviesLoadCallback reads it from the server.
 */
final class Movie {
    final String id;
    final String title;
    final String imageUrl;
    final String streamUrl;
    final String description;

    Movie(String id, String title, String imageUrl, String streamUrl, String description) {
        this.id = id;
        this.title = title;
        this.imageUrl = imageUrl;
        this.streamUrl = streamUrl;
        this.description = description;
    }
}
