/*
 * Two helpers any subclass can call once it has a window: one sets a window flag, and the other
 * starts a share chooser.
 */
package com.zenletia.pokerscrum.ui

import android.content.Intent
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.zenletia.pokerscrum.R

/**
 * What the app's activities share.
 */
open class BaseActivity : AppCompatActivity() {

    /**
     * Keeps the screen on while this activity's window shows.
     */
    fun setScreenAlwaysOn() {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * Lets the user pick an app to send a plain-text note about this app with.
     */
    fun shareApp() {
        // createChooser wraps the SEND intent, so the user picks an app each time. MainScreenTest
        // reads the intent back as the chooser's EXTRA_INTENT.
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_app_text))
        startActivity(Intent.createChooser(intent, getString(R.string.share_app)))
    }
}
