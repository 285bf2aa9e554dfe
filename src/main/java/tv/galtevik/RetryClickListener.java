/*
 * Handles the error dialog's Reintentar button: it refreshes the stream URL, restarts playback on
 * the activity and then closes the dialog.
 */
package tv.galtevik;

import android.content.DialogInterface;

final class RetryClickListener
		implements DialogInterface.OnClickListener
{
	final PlayerErrorListener errorListener;


	RetryClickListener(PlayerErrorListener playerErrorListener)
	{
		errorListener = playerErrorListener;
	}

	public final void onClick(DialogInterface dialogInterface, int i)
	{
		// updateStreamUrl runs before startPlayback so the restart sees its result.
		errorListener.activity.updateStreamUrl();
		errorListener.activity.startPlayback();
		dialogInterface.dismiss();
	}
}
