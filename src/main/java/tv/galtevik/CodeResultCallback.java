package tv.galtevik;

final class CodeResultCallback implements StringCallback {

    final CodeChangeListener parent;

    CodeResultCallback(CodeChangeListener codeChangeListener) {
        this.parent = codeChangeListener;
    }

    @Override
    public final void onResult(String result) {
        if (result.equals("1")) {
            new android.support.v7.a.z(parent.fragment.getActivity()).a("Ok", new CodeAcceptedListener(this)).a("C\u00f3digo aceptado, gracias.").b().show();
        } else {
            new android.support.v7.a.z(parent.fragment.getActivity()).a("Ok", new CodeErrorListener(this)).a("El c\u00f3digo es incorrecto").b().show();
            parent.preferences.edit().putString("codigo", "").apply();
        }
    }

}
