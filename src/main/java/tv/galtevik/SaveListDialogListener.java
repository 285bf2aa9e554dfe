/*
 * Confirms the add-list dialog of ListasActivity: it wraps the entered name and URL in a Lista
 * with flag false, puts it and guardar=true on the activity's own intent, and returns that intent
 * as the result with code 100 before finishing the activity.
 */
package tv.galtevik;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import tv.galtevik.model.Lista;

final class SaveListDialogListener implements DialogInterface.OnClickListener {
    // Fields

    final ListasActivity activity;
    final EditText nameInput;
    final EditText urlInput;

    SaveListDialogListener(ListasActivity activity, EditText nameInput, EditText urlInput) {
        this.activity = activity;
        this.nameInput = nameInput;
        this.urlInput = urlInput;
    }

    public final void onClick(DialogInterface d, int which) {
        Intent i = activity.getIntent();
        i.putExtra("guardar", true);
        Lista lista = new Lista(this.nameInput.getText().toString(), this.urlInput.getText().toString(), false);
        i.putExtra("lista", lista);
        activity.setResult(100, i);
        activity.finish();
    }
}
