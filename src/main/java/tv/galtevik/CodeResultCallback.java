/*
 * Shows the server's verdict on a submitted code in a dialog.
 */
package tv.galtevik;

final class CodeResultCallback implements StringCallback {

    final CodeChangeListener parent;

    CodeResultCallback(CodeChangeListener codeChangeListener) {
        this.parent = codeChangeListener;
    }

    @Override
    public final void onResult(String result) {
        // Only the exact reply "1" counts as accepted; any other reply, including the empty string
        // from a failed request, is treated as a rejection.
        if (result.equals("1")) {
            new android.support.v7.app.AlertDialog.Builder(parent.fragment.getActivity()).setPositiveButton("Ok", new CodeAcceptedListener(this)).setTitle("C\u00f3digo aceptado, gracias.").create().show();
        } else {
            new android.support.v7.app.AlertDialog.Builder(parent.fragment.getActivity()).setPositiveButton("Ok", new CodeErrorListener(this)).setTitle("El c\u00f3digo es incorrecto").create().show();
            // Clearing the stored code undoes the value that the preference accepted when the
            // request was sent.
            parent.preferences.edit().putString("codigo", "").apply();
        }
    }

}
