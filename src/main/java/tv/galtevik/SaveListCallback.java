/*
 * Handler for the request ListLoadCallback sends after saving a new list; it keeps a reference to
 * that callback.
 */
package tv.galtevik;

final class SaveListCallback implements StringCallback {
    // Fields

    final ListLoadCallback parent;

    SaveListCallback(ListLoadCallback parent) {
        this.parent = parent;
    }

    public final void onResult(String s) {

    }
}
