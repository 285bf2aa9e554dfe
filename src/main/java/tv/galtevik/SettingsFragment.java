/*
 * Builds the settings screen from pref_general, backed by the shared preferences file named pref.
 * It attaches change listeners to the code, theme and list-order entries.
 */
package tv.galtevik;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;

public final class SettingsFragment extends PreferenceFragment {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        PreferenceManager preferenceManager = getPreferenceManager();
        // The name must be set before getSharedPreferences and addPreferencesFromResource, so that
        // both read and write the pref file instead of the default one.
        preferenceManager.setSharedPreferencesName("pref");
        SharedPreferences sharedPreferences = preferenceManager.getSharedPreferences();
        addPreferencesFromResource(R.xml.pref_general);

        findPreference("codigo").setOnPreferenceChangeListener(new CodeChangeListener(this, sharedPreferences));
        findPreference("tema").setOnPreferenceChangeListener(new ThemeChangeListener(this, sharedPreferences));
        findPreference("ordenLista").setOnPreferenceChangeListener(new OrderChangeListener(this, sharedPreferences));
        // When the ad flag is true or missing, the quality list switches to the second set of
        // entries. A saved quality of 3 is then lowered to 2, both in the stored value and in the
        // list.
        if (sharedPreferences.getBoolean("ad", true)) {
            ListPreference listPreference = (ListPreference) findPreference("calidad");
            listPreference.setEntries(R.array.pref_calidad2);
            listPreference.setEntryValues(R.array.pref_calidad_values2);
            if (sharedPreferences.getString("calidad", "2").equals("3")) {
                sharedPreferences.edit().putString("calidad", "2").apply();
                listPreference.setValue("2");
            }
        }
    }
}
