/*
 * Toggles the player's video between 16:9 and 4:3 fit-parent scaling on each click, keeping the
 * button's icon and Integer tag in step, and sends an analytics event for each click.
 */
package tv.galtevik;

import android.view.View;

import tv.danmaku.ijk.media.widget.IRenderView;

final class AspectRatioClickListener
        implements View.OnClickListener
{
    final PlayerActivity activity;

    AspectRatioClickListener(PlayerActivity playerActivity)
    {
        activity = playerActivity;
    }

    public final void onClick(View view)
    {
        // Tag 1 marks the 16:9 state; any other tag, including none, goes to the else branch, so
        // an untagged button switches to 16:9 on its first click.
        if (activity.aspectRatioView.getTag() == Integer.valueOf(1))
        {
            activity.renderView.setAspectRatio(IRenderView.AR_4_3_FIT_PARENT);
            activity.aspectRatioView.setImageResource(R.drawable.aspectratio4_3);
            activity.aspectRatioView.setTag(Integer.valueOf(2));
        }
        else
        {
            activity.renderView.setAspectRatio(IRenderView.AR_16_9_FIT_PARENT);
            activity.aspectRatioView.setImageResource(R.drawable.aspectratio16_9);
            activity.aspectRatioView.setTag(Integer.valueOf(1));
        }
        activity.tracker.send(new com.google.android.gms.analytics.HitBuilders.EventBuilder().setCategory("Botones").setAction("AspectRatio").build());
    }
}
