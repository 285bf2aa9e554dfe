package tv.galtevik;

import android.view.DragEvent;
import android.view.View;

/**
 * Takes no drag and drop on the drawer.
 */
final class NoOpDragListener implements View.OnDragListener {
    final MainActivity activity;

    NoOpDragListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onDrag(View view, DragEvent event) {
        return false;
    }
}
