/*
 * Sets result code 2 on the settings activity when the list-order preference changes to a
 * different value; the change itself is always accepted.
 */
package tv.galtevik;

import android.content.SharedPreferences;
import android.preference.Preference;

final class OrderChangeListener implements Preference.OnPreferenceChangeListener {
    final SettingsFragment fragment;
    final SharedPreferences preferences;

    OrderChangeListener(SettingsFragment settingsFragment, SharedPreferences preferences) {
        this.fragment = settingsFragment;
        this.preferences = preferences;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // Compares against the stored value, with 1 as the default, so picking the current order
        // leaves the result untouched.
        if (!this.preferences.getString("ordenLista", "1").equals(newValue)) {
            this.fragment.getActivity().setResult(2);
        }
        return true;
    }
}
