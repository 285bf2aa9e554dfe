/*
 * Turns a long press on a channel row into a favorite toggle by clicking the row's favorite
 * button; a row without one returns false, so default long-press handling continues.
 */
package tv.galtevik;

import android.view.View;

final class ItemLongClickListener
		implements View.OnLongClickListener
{
	final ChannelViewHolder holder;
	final ChannelAdapter adapter;

	ItemLongClickListener(ChannelViewHolder channelViewHolder, ChannelAdapter channelAdapter)
	{
		holder = channelViewHolder;
		adapter = channelAdapter;
	}

	public final boolean onLongClick(View view)
	{
		if (holder.favoriteButton != null)
		{
			holder.favoriteButton.performClick();
			return true;
		}
		return false;
	}
}
