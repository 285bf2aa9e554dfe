/*
 * Holds the fields of one media entry, all fixed at construction except favorite. The two
 * constructors differ only in the flag's starting value.
 */
package tv.galtevik;

/**
 * Represents a media item.
 */
public final class MediaItem {
    final String id;
    final String link;
    final String name;
    final String logoUrl;
    final String program;
    final String restricted;
    final String nextProgram;
    /**
     * favorite is the only non-final field, so it can be toggled after construction.
     */
    boolean favorite;

    public MediaItem(String id, String link, String name, String logoUrl, String program, String restricted, String nextProgram) {
        this.id = id;
        this.link = link;
        this.name = name;
        this.logoUrl = logoUrl;
        this.program = program;
        this.restricted = restricted;
        this.nextProgram = nextProgram;
        this.favorite = false;
    }

    /**
     * The byte argument is never read; its presence alone selects this overload, which starts the
     * item as a favorite.
     */
    public MediaItem(String id, String link, String name, String logoUrl, String program, String restricted, String nextProgram, byte favoriteMarker) {
        this.id = id;
        this.link = link;
        this.name = name;
        this.logoUrl = logoUrl;
        this.program = program;
        this.restricted = restricted;
        this.nextProgram = nextProgram;
        this.favorite = true;
    }

}
