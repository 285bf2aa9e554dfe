/*
 * Applies a new theme choice by reopening the settings screen. When the value differs from the
 * stored tema, whose default is 0, the activity sets result 2, starts a fresh Opciones activity
 * and finishes itself.
 */
package tv.galtevik;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.Preference;

final class ThemeChangeListener implements Preference.OnPreferenceChangeListener {
    final SettingsFragment fragment;
    final SharedPreferences preferences;

    ThemeChangeListener(SettingsFragment settingsFragment, SharedPreferences preferences) {
        this.fragment = settingsFragment;
        this.preferences = preferences;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        if (!this.preferences.getString("tema", "0").equals(newValue)) {
            this.fragment.getActivity().setResult(2);
            this.fragment.startActivity(new Intent(this.fragment.getActivity(), Opciones.class));
            this.fragment.getActivity().finish();
        }
        // Returning true lets the preference save the new value even though the activity is
        // finishing.
        return true;
    }
}
