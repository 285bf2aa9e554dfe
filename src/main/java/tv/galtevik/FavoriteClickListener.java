/*
 * Toggles a channel's favorite state from its row button: it plays a spin-and-grow animation,
 * flips MediaItem.favorite and the icon, adds or removes the item id in the "favoritos" string set
 * in MainActivity.prefs, and sends an analytics event.
 */
package tv.galtevik;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;

import java.util.HashSet;
import java.util.Set;

final class FavoriteClickListener
        implements View.OnClickListener
{
    final ChannelViewHolder holder;
    final ChannelAdapter adapter;

    FavoriteClickListener(ChannelViewHolder channelViewHolder, ChannelAdapter channelAdapter)
    {
        holder = channelViewHolder;
        adapter = channelAdapter;
    }

    public final void onClick(View view)
    {
        // false lets the rotation and the scale keep their own interpolators; both run together, a
        // 360-degree spin over 750 ms around the centre and a growth from 1.0 to 1.2 over 500 ms.
        AnimationSet animationSet = new AnimationSet(false);
        RotateAnimation rotateAnimation = new RotateAnimation(0.0F, 360F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        rotateAnimation.setDuration(750L);
        rotateAnimation.setFillAfter(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0F, 1.2F, 1.0F, 1.2F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        scaleAnimation.setDuration(500L);
        animationSet.addAnimation(rotateAnimation);
        animationSet.addAnimation(scaleAnimation);
        holder.favoriteButton.startAnimation(animationSet);
        // favorite is what ChannelAdapter uses to pick the icon, so it is flipped together with
        // the stored set.
        if (holder.item.favorite)
        {
            holder.item.favorite = false;
            holder.favoriteButton.setImageResource(R.drawable.ic_favorite_black_36dp);
            // copy: the set returned by getStringSet must not be modified
            Set set = new HashSet(MainActivity.prefs.getStringSet("favoritos", new HashSet()));
            set.remove(holder.item.id);
            // apply writes the preferences asynchronously; removing an id that is not in the set
            // leaves the set unchanged.
            MainActivity.prefs.edit().putStringSet("favoritos", set).apply();
        }
        else
        {
            holder.item.favorite = true;
            holder.favoriteButton.setImageResource(R.drawable.ic_favorite_orange_36dp);
            Set set = new HashSet(MainActivity.prefs.getStringSet("favoritos", new HashSet()));
            // Adding an id that is already present changes nothing, because the stored value is a
            // set.
            set.add(holder.item.id);
            MainActivity.prefs.edit().putStringSet("favoritos", set).apply();
        }
        // Sent for both directions of the toggle.
        MainActivity.tracker.send(new com.google.android.gms.analytics.HitBuilders.EventBuilder().setCategory("Botones").setAction("Favoritos").build());
    }
}
