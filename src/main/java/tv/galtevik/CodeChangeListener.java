/*
 * Checks a newly entered access code by sending it to the api path codigo/<code>.
 * CodeResultCallback then reacts to the server's answer.
 */
package tv.galtevik;

import android.content.SharedPreferences;
import android.preference.Preference;

import java.net.URLEncoder;

final class CodeChangeListener implements Preference.OnPreferenceChangeListener {

    final SettingsFragment fragment;
    final SharedPreferences preferences;

    CodeChangeListener(SettingsFragment fragment, SharedPreferences preferences) {
        this.fragment = fragment;
        this.preferences = preferences;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        boolean isUrl = false;
        String preferenceCode = this.preferences.getString("codigo", "");

        // An empty input, or a value equal to the stored code, sends no request and returns false,
        // so the preference keeps its old value.
        if (!newValue.toString().isEmpty() && !preferenceCode.equals(newValue.toString())) {
            String codeStr = "";
            try {
                // If encoding fails, the request goes to codigo/ with an empty code.
                codeStr = URLEncoder.encode((String) newValue, "UTF-8");
            } catch (Exception ignored) {
            }
            new HttpGetTask("codigo/" + codeStr, new CodeResultCallback(this)).execute(new String[0]);
            // Returning true lets the preference store the new code at once; CodeResultCallback
            // clears it again if the server rejects it.
            isUrl = true;
        }
        return isUrl;
    }
}
