/*
 * Turns the program-info response into the player's info text: the program title, or a fallback
 * when it is empty, followed by a synopsis that may be shortened, styled and then shown through
 * showInfoPanel.
 */
package tv.galtevik;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import org.json.JSONObject;

final class ProgramInfoCallback
        implements StringCallback {
    final PlayerActivity activity;

    ProgramInfoCallback(PlayerActivity playerActivity) {
        activity = playerActivity;
    }

    public final void onResult(String response) {
        // Any parsing failure is swallowed, which leaves programView unchanged and the panel not
        // shown.
        try {
            JSONObject json = new JSONObject(response);
            String program = json.optString("canal_programa");
            String synopsis = json.optString("canal_sinopsis");
            if (program.equals(""))
                program = "Programaci\u00f3n no disponible";
            // cut long synopses at the next word boundary after 350 characters
            if (synopsis.length() > 350) {
                // Example: in a 500-character synopsis whose first space at or after index 350 is
                // at 362, the first 362 characters are kept and "..." is added; with no such space
                // the synopsis stays whole.
                int cut = synopsis.indexOf(" ", 350);
                if (cut >= 0)
                    synopsis = synopsis.substring(0, cut) + "...";
            }
            SpannableString spannableString = new SpannableString(program + "\r\n" + synopsis);
            // Title only: 1.4x size, white.
            spannableString.setSpan(new RelativeSizeSpan(1.4F), 0, program.length(), 0);
            spannableString.setSpan(new ForegroundColorSpan(Color.WHITE), 0, program.length(), 0);
            activity.programView.setText(spannableString);
            activity.showInfoPanel();
        } catch (Exception exception) {

        }
    }
}
