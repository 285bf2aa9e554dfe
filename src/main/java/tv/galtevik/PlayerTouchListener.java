package tv.galtevik;

import android.view.MotionEvent;
import android.view.View;

final class PlayerTouchListener
        implements View.OnTouchListener
{
    final PlayerActivity activity;

    PlayerTouchListener(PlayerActivity playerActivity)
    {
        activity = playerActivity;
    }

    public final boolean onTouch(View view, MotionEvent event)
    {
        // Action 1 is ACTION_UP: react once per finished touch; false leaves the event to others.
        if (event.getAction() == 1) {
            activity.onScreenTouched();
        }
        return false;
    }
}
