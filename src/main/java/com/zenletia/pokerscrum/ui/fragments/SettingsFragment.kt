/*
 * Shows the preference screen built from R.xml.preferences. On each start it sets the activity
 * title, marks the settings entry in MainActivity's drawer and calls hideToolbar(false).
 */
package com.zenletia.pokerscrum.ui.fragments

import android.os.Bundle
import android.util.Log

import androidx.fragment.app.Fragment
import androidx.preference.PreferenceFragmentCompat

import com.zenletia.pokerscrum.R
import com.zenletia.pokerscrum.ui.MainActivity

class SettingsFragment : PreferenceFragmentCompat() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.preferences, rootKey)
    }

    override fun onStart() {
        super.onStart()

        activity?.setTitle(R.string.settings)
        // The nullable cast means a null activity skips the drawer and toolbar calls.
        val mainActivity = activity as MainActivity?
        mainActivity?.setDrawer(R.id.nav_settings)

        mainActivity?.hideToolbar(false)
    }

    companion object {
        private const val TAG = "SettingsFragment"

        fun newInstance(): Fragment {
            Log.d(TAG, "newInstance()")
            return SettingsFragment()
        }
    }
}
