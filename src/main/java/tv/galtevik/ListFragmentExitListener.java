/*
 * Button handler for ListFragment's offline dialog; pressing it finishes the activity hosting the
 * fragment, leaving the playlist screen.
 */
package tv.galtevik;

import android.content.DialogInterface;

final class ListFragmentExitListener implements DialogInterface.OnClickListener {
    // Fields

    final ListFragment fragment;

    ListFragmentExitListener(ListFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(DialogInterface d, int which) {
        fragment.getActivity().finish();
    }
}
