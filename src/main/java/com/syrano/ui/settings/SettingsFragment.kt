package com.syrano.ui.settings

import android.os.Bundle
import androidx.preference.PreferenceFragmentCompat
import com.syrano.fishandmore.R

/**
 * The settings destination: switches over the default preferences that the app reads
 * (muteNotification in the push service, show_emergency_fab on the home screen).
 */
class SettingsFragment : PreferenceFragmentCompat() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.root_preferences, rootKey)
    }
}
