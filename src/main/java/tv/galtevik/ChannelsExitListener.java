/*
 * Button handler for ChannelsFragment's offline dialog; pressing it finishes the activity hosting
 * the fragment, closing the screen.
 */
package tv.galtevik;

import android.content.DialogInterface;

final class ChannelsExitListener implements DialogInterface.OnClickListener {
    final ChannelsFragment fragment;

    ChannelsExitListener(ChannelsFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(DialogInterface dialog, int id) {
        fragment.getActivity().finish();
    }
}
