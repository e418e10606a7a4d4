/*
 * Hosts a CardSetFragment for the card set whose id arrives as an intent extra, keeps the screen
 * on and shows an up button in the toolbar. Callers start it through launchFromResult, so any
 * result goes back to their ActivityResultLauncher.
 */
package com.zenletia.pokerscrum.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import com.zenletia.pokerscrum.R
import com.zenletia.pokerscrum.databinding.ActivityCardSetBinding
import com.zenletia.pokerscrum.ui.fragments.CardSetFragment

class CardSetActivity : BaseActivity() {

    private lateinit var bind: ActivityCardSetBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setScreenAlwaysOn()
        // Setting the lifecycle owner lets the binding observe lifecycle-aware data, and
        // executePendingBindings applies the first values at once.
        bind = DataBindingUtil.setContentView(this, R.layout.activity_card_set)
        bind.setLifecycleOwner(this)
        bind.executePendingBindings()
        setSupportActionBar(bind.toolbar)
        Log.d(TAG, "ARG_CARD_SET_ID: " + intent.getStringExtra(ARG_CARD_SET_ID))
        if (supportActionBar != null)
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        // When the caller gave no id, a null is passed straight through, because null is the
        // default of launchFromResult.
        val fragment = CardSetFragment.newInstance(intent.getStringExtra(ARG_CARD_SET_ID))
        supportFragmentManager.beginTransaction()
                .replace(R.id.content_frame, fragment)
                .commit()
    }

    override fun onStart() {
        super.onStart()
        if (window != null) {
            window!!.statusBarColor = ResourcesCompat.getColor(resources, R.color.colorPrimaryDark, null)
        }
    }


    companion object {
        private val TAG = CardSetActivity::class.java.simpleName
        private val ARG_CARD_SET_ID = "ARG_CARD_SET_ID"

        fun launchFromResult(context: Context, activityResultLauncher: ActivityResultLauncher<Intent>, cardSetId: String? = null) {
            Intent(context, CardSetActivity::class.java).also {
                it.putExtra(ARG_CARD_SET_ID, cardSetId)
                activityResultLauncher.launch(it)
            }
        }
    }
}
