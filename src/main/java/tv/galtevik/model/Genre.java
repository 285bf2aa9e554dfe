/*
 * Immutable holder for one genre name, fixed at construction.
 */
package tv.galtevik.model;

public final class Genre {
    public final String name;

    public Genre(String name) {
        this.name = name;
    }
}
