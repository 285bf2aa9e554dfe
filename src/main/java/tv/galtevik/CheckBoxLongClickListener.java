/*
 * Handles long presses on rows of an adapter view by toggling that row's own check box, if the row
 * has one showing.
 */
package tv.galtevik;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

/**
 * Long-pressing a category row toggles its check box, which saves the selection.
 */
final class CheckBoxLongClickListener implements AdapterView.OnItemLongClickListener {
    final MainActivity activity;

    CheckBoxLongClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkBox);
        // A row with no check box view, or one whose box is hidden or gone, returns false, so the
        // long press is left to the list's default handling.
        if (checkBox != null && checkBox.getVisibility() == View.VISIBLE) {
            checkBox.toggle();
            // True consumes the press, so no further long-click handling runs.
            return true;
        }
        return false;
    }
}
