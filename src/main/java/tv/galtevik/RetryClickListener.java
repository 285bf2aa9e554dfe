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
		// UpdateStreamUrl runs before startPlayback so the restart sees its result.
		errorListener.activity.UpdateStreamUrl();
		errorListener.activity.startPlayback();
		dialogInterface.dismiss();
	}
}
