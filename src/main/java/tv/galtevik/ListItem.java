package tv.galtevik;

final class ListItem
{
	public boolean hasCheckBox;
	public String id;
	public String label;
	public boolean checked;
	  
	public ListItem() {}
	  
	public ListItem(String itemId, String itemLabel)
	{
		id = itemId;
		label = itemLabel;
		hasCheckBox = false;
	}
	  
	public ListItem(String itemId, String itemLabel, boolean isChecked)
	{
		id = itemId;
		label = itemLabel;
		// hasCheckBox is true only for this constructor, which also sets checked.
		hasCheckBox = true;
		checked = isChecked;
	}
}
