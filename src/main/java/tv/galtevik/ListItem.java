package tv.galtevik;

final class ListItem
{
	public boolean hasFavorite;
	public String name;
	public String url;
	public boolean favorite;
	  
	public ListItem() {}
	  
	public ListItem(String itemName, String itemUrl)
	{
		name = itemName;
		url = itemUrl;
		hasFavorite = false;
	}
	  
	public ListItem(String itemName, String itemUrl, boolean isFavorite)
	{
		name = itemName;
		url = itemUrl;
		// hasFavorite is true only for this constructor, which also sets favorite.
		hasFavorite = true;
		favorite = isFavorite;
	}
}
