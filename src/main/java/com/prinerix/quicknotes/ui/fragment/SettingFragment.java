/*
 * Inflates the preference screen from R.xml.preferences, then hooks the "pass" entry so that its
 * new value is written by hand under the saved_pass key instead of by the preference itself.
 */
package com.prinerix.quicknotes.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;

import com.prinerix.quicknotes.R;

/**
 * Text sizes, the password switch, and the password, which is kept in "MyPrefsFile" where
 * PasswordActivity reads it.
 */
public class SettingFragment extends PreferenceFragmentCompat
{
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey)
    {
        // Must run before findPreference, which only finds keys of the inflated screen.
        this.addPreferencesFromResource(R.xml.preferences);

        this.findPreference("pass").setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener()
        {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue)
            {
                String pass = String.valueOf(newValue);
                // an empty password is not taken
                if(!pass.isEmpty())
                {
                    // The key comes from the saved_pass string resource, so any reader must use
                    // the same resource; apply writes in the background.
                    SettingFragment.this.getContext().getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).edit()
                            .putString(SettingFragment.this.getString(R.string.saved_pass), pass).apply();
                }
                // Returning false makes the preference discard the value, so MyPrefsFile alone
                // holds the password and an empty entry changes nothing.
                return false;
            }
        });
    }
}
