/*
 * Long-pressing the player toggles the channel list; returning true consumes the press, so no
 * normal click follows it.
 */
package tv.galtevik;

import android.view.View;

final class PlayerLongClickListener implements View.OnLongClickListener {
    final PlayerActivity activity;

    PlayerLongClickListener(PlayerActivity playerActivity) {
        this.activity = playerActivity;
    }

    @Override
    public final boolean onLongClick(View view) {
        this.activity.toggleChannelList();
        return true;
    }
}
