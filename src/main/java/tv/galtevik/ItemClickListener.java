/*
 * Opens PlayerActivity for the clicked channel row with the bound item's id, link, name, logo,
 * restricted flag and list position; in "lista_sencilla" mode it also closes the activity that
 * owns the adapter, when there is one.
 */
package tv.galtevik;

import android.view.View;

final class ItemClickListener
		implements View.OnClickListener
{
	final ChannelViewHolder holder;
	final ChannelAdapter adapter;
	final View view;

	ItemClickListener(ChannelViewHolder channelViewHolder, ChannelAdapter channelAdapter, View view1)
	{
		holder = channelViewHolder;
		adapter = channelAdapter;
		view = view1;
	}

	public final void onClick(View view2)
	{
		PlayerActivity.start(view.getContext(), holder.item.id, holder.item.link, holder.item.name, holder.item.logoUrl, holder.item.restricted, holder.position);
		if ((holder.adapter.mode.equals("lista_sencilla")) && (holder.adapter.activity != null)) {
			holder.adapter.activity.finish();
		}
	}
}
