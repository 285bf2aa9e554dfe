/*
 * Holds the views of one channel row and the fields ChannelAdapter copies from the bound
 * MediaItem, and attaches the row's click, long-click and favorite listeners once, when the holder
 * is created; the listeners read this holder's fields at event time, so rebinding the holder
 * retargets them.
 */
package tv.galtevik;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class ChannelViewHolder
  extends RecyclerView.ViewHolder
{
	public MediaItem item;
	public String id;
	public String link;
	public ImageView logoView; // View for the channel logo
	public ImageView favoriteButton; // Favorite button
	public TextView nameText; // Text view displaying the name of the channel
	public TextView descText;
	public String logoUrl;
	public TextView nextText;
	public int position;
	final ChannelAdapter adapter; // Reference to the containing adapter
  

	public ChannelViewHolder(ChannelAdapter adapter, View view)
	{
		super(view);
		this.adapter = adapter;
		nameText = ((TextView)view.findViewById(R.id.textView1));
		descText = ((TextView)view.findViewById(R.id.textView2));
		nextText = ((TextView)view.findViewById(R.id.textView3));
		logoView = ((ImageView)view.findViewById(R.id.imageView1));
		// favoriteButton is null when the inflated layout has no btnFavoritos view; the check
		// below and ItemLongClickListener both guard against that.
		favoriteButton = ((ImageView)view.findViewById(R.id.btnFavoritos));
		
		view.setOnClickListener(new ItemClickListener(this, adapter, view));
      
		view.setOnLongClickListener(new ItemLongClickListener(this, adapter));
      

      if (favoriteButton != null) {
			favoriteButton.setOnClickListener(new FavoriteClickListener(this, adapter));
		}
	}
}
