package tv.galtevik;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class DialogKeyListener
		implements DialogInterface.OnKeyListener
{
	 final PlayerErrorListener errorListener;

	DialogKeyListener(PlayerErrorListener playerErrorListener)
	{
		errorListener = playerErrorListener;
	}

	public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event)
	{
		// Back leaves the player. Returning true consumes every key, so other keys do nothing.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			errorListener.activity.finish();
			dialogInterface.dismiss();
		}
		return true;
	}
}
