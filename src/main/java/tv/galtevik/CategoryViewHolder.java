package tv.galtevik;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

/**
 * Header row holder; ChannelAdapter sets titleView from ListHeaderItem.title on bind.
 */
final class CategoryViewHolder extends RecyclerView.ViewHolder
{
	public TextView titleView; // Text view displaying the category title
	final ChannelAdapter adapter; // Reference to the containing adapter
  

	public CategoryViewHolder(ChannelAdapter adapter, View view)
	{
		super(view);
		this.adapter = adapter;
		titleView = ((TextView)view.findViewById(R.id.textView1));
	}
}
