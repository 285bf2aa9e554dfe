/*
 * Finishes the player activity when Back or Escape reaches the view this listener is attached to;
 * any key action, down or up, triggers it.
 */
package tv.galtevik;

import android.view.KeyEvent;
import android.view.View;

final class PlayerBackKeyListener
		implements View.OnKeyListener
{
	final PlayerActivity activity;

	PlayerBackKeyListener(PlayerActivity playerActivity)
	{
		activity = playerActivity;
	}

	public final boolean onKey(View view, int keyCode, KeyEvent event)
	{
		// Returning false lets others still handle the key.
		if ((keyCode == KeyEvent.KEYCODE_ESCAPE) || (keyCode == KeyEvent.KEYCODE_BACK)) {
			activity.finish();
		}
		return false;
	}
}
