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
        // React once per finished touch; false leaves the event to others.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            activity.onScreenTouched();
        }
        return false;
    }
}
