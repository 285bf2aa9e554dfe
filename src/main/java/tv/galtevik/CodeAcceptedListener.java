/*
 * Click handler for the Ok button of the code-accepted dialog; it takes no action, so pressing Ok
 * only lets the dialog close.
 */
package tv.galtevik;

import android.content.DialogInterface;

final class CodeAcceptedListener implements DialogInterface.OnClickListener {
    final CodeResultCallback parent;

    CodeAcceptedListener(CodeResultCallback codeResultCallback) {
        this.parent = codeResultCallback;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
