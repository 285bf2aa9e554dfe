/*
 * Ok handler for the rejected-code dialog; it takes no action beyond the dialog closing when the
 * button is pressed.
 */
package tv.galtevik;

import android.content.DialogInterface;

final class CodeErrorListener implements DialogInterface.OnClickListener {
    final CodeResultCallback parent;

    CodeErrorListener(CodeResultCallback codeResultCallback) {
        this.parent = codeResultCallback;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
