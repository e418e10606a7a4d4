/*
 * One-shot flags in the default SharedPreferences: a missing key reads as true, and the first read
 * stores false.
 */
package com.zenletia.pokerscrum.instrumentation

import android.content.Context
import androidx.preference.PreferenceManager

/**
 * Flags kept in the app's default SharedPreferences.
 */
object PreferencesUtils {
    const val PREF_INITIAL_SETTINGS = "PREF_INITIAL_SETTINGS"

    /**
     * True the first time it is asked for a key, false every time after.
     */
    fun isFirstStartByKey(context: Context, key: String): Boolean {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        val firstStart = preferences.getBoolean(key, true)
        if (firstStart) {
            // apply updates the in-memory values at once and writes to disk later, so a second
            // call in the same process already returns false.
            preferences.edit().putBoolean(key, false).apply()
        }
        return firstStart
    }
}
