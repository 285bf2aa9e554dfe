/*
 * Adapter for an expandable menu whose groups are MenuHeader objects and whose children map, keyed
 * by group object, holds lists of ListItem. Only groups 0 and 3 report children, so any other
 * group reports none even when the map has entries for it. Child rows show a label and, for items
 * with hasCheckBox, a checkbox bound to a FilterCheckListener that rewrites the saved category
 * filter when toggled. Group rows show the header's title in bold with its icon.
 */
package tv.galtevik;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

public final class FilterMenuAdapter extends BaseExpandableListAdapter {

    private final Context context;
    /**
     * Group objects, each a MenuHeader; they are also the keys into children.
     */
    List groups;
    /**
     * Maps each group object to its List of ListItem children.
     */
    HashMap children;
    ExpandableListView listView;

    public FilterMenuAdapter(Context context, List groups, HashMap children, ExpandableListView listView) {
        this.context = context;
        this.groups = groups;
        this.children = children;
        this.listView = listView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // With children null, every group reports 0 children.
        return ((groupPosition == 0) || (groupPosition == 3))
                && (this.children != null) ?  ((List)
                this.children.get(this.groups.get(groupPosition))).size() : 0;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return ((List) this.children.get(this.groups.get(groupPosition))).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions; hasStableIds returns false, so the list view does not rely on
        // them across data changes.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ListItem item = (ListItem) getChild(groupPosition, childPosition);

        // Rows are inflated once and reused through convertView, so every field of a reused row is
        // set again below.
        if (convertView == null) {
            final LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.list_submenu, null);
        }

        final TextView textView = (TextView) convertView
                .findViewById(R.id.submenu);
        final CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);

        textView.setText(item.label);

        if(item.hasCheckBox){

            checkBox.setVisibility(View.VISIBLE);
            // A reused row still holds the listener of the item it showed before.
            checkBox.setOnCheckedChangeListener(null);
            // The box is set while no listener is attached, so restoring item.checked does not
            // fire FilterCheckListener and rewrite the saved filter.
            if( item.checked ) {
                checkBox.setChecked(true);

            }else {
                checkBox.setChecked(false);
            }

            checkBox.setOnCheckedChangeListener(new FilterCheckListener(this, item));
        }else{
            // INVISIBLE rather than GONE keeps the checkbox's space in the row layout.
            checkBox.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final MenuHeader subMenu = (MenuHeader) getGroup(groupPosition);

        if (convertView == null) {
            final LayoutInflater layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.list_header, null);
        }

        final TextView textView = (TextView) convertView.findViewById(R.id.submenu);
        final ImageView imageView = (ImageView) convertView.findViewById(R.id.iconimage);

        // Set on every bind because reused rows keep whatever was set on them before.
        textView.setTypeface(null, Typeface.BOLD);
        textView.setText(subMenu.title);
        imageView.setImageResource(subMenu.iconRes);

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
