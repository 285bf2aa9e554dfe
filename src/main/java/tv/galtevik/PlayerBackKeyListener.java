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
		// 111 is Escape and 4 is Back; returning false lets others still handle the key.
		if ((keyCode == 111) || (keyCode == 4)) {
			activity.finish();
		}
		return false;
	}
}
