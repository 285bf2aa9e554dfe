package tv.galtevik;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import org.json.JSONObject;

final class ProgramInfoCallback
        implements StringCallback {
    final PlayerActivity activity;

    ProgramInfoCallback(PlayerActivity playeractivity) {
        activity = playeractivity;
    }

    /**
     * Fills the program panel; any parse or view error is swallowed, leaving the panel as it was.
     */
    public final void onResult(String s) {
        try {
            JSONObject jsonobject = new JSONObject(s);
            String s1 = jsonobject.optString("canal_programa");
            String s2 = jsonobject.optString("canal_sinopsis");
            if (s1.equals(""))
                s1 = "Programaci\u00f3n no disponible";
            if (s2.equals(""))
                s2 = "";
            // cut long synopses at the next word boundary after 350 characters
            if (s2.length() > 350) {
                // First space at or after index 350; e.g. a space at 362 keeps 362 characters plus
                // "...". With no such space the whole text is kept.
                int i = s2.indexOf(" ", 350);
                if (i >= 0)
                    s2 = (new StringBuilder()).append(s2.substring(0, i)).append("...").toString();
            }
            SpannableString spannablestring = new SpannableString((new StringBuilder()).append(s1).append("\r\n").append(s2).toString());
            // Title only: 1.4x size, white.
            spannablestring.setSpan(new RelativeSizeSpan(1.4F), 0, s1.length(), 0);
            spannablestring.setSpan(new ForegroundColorSpan(Color.WHITE), 0, s1.length(), 0);
            activity.programView.setText(spannablestring);
            activity.showInfoPanel();
        } catch (Exception exception) {

        }
    }
}
