/*
 * Closes the player activity when the error dialog's positive "Ok" button is pressed, whatever
 * button index is passed.
 */
package tv.galtevik;

import android.content.DialogInterface;

final class FinishClickListener
		implements DialogInterface.OnClickListener
{
	final PlayerErrorListener errorListener;


	FinishClickListener(PlayerErrorListener playerErrorListener)
	{
		errorListener = playerErrorListener;
	}

	public final void onClick(DialogInterface dialog, int whichButton)
	{
		errorListener.activity.finish();
	}
}
