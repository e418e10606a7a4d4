/*
 * Shows one card option full screen, looked up by the id passed in the launching intent, and lets
 * the user flip it by tapping either face. onCreate keeps the screen awake, binds the layout,
 * fills the card from the stored option and queues the ad load. Taps on either face go to
 * flipCard.
 */
package com.zenletia.pokerscrum.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import co.uk.rushorm.core.RushSearch
import com.zenletia.pokerscrum.R
import com.zenletia.pokerscrum.database.CardOption
import com.zenletia.pokerscrum.databinding.ActivityFullCardBinding
import com.zenletia.pokerscrum.ui.custom.FlipAnimation
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

class FullCardActivity : BaseActivity() {
    companion object {
        private val TAG = FullCardActivity::class.java.simpleName
        private const val ARG_OPTION_ID = "ARG_OPTION_ID"

        /**
         * Puts the option id into the intent extra that onCreate reads back.
         */
        fun launch(context: Context, optionId: String) {
            val intent = Intent(context, FullCardActivity::class.java)
            intent.putExtra(ARG_OPTION_ID, optionId)
            context.startActivity(intent)
        }
    }

    private lateinit var bind: ActivityFullCardBinding
    private var currentOption: CardOption? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setScreenAlwaysOn()
        bind = DataBindingUtil.setContentView(this, R.layout.activity_full_card)
        bind.lifecycleOwner = this
        bind.executePendingBindings()
        // post runs loadAds later on the UI thread, after the rest of onCreate has finished.
        bind.vCardAd.vAdContainer.post { loadAds() }

        // If no option matches the id, currentOption stays null and every safe call below does
        // nothing, so the card keeps its layout defaults.
        currentOption = RushSearch().whereId(intent.getStringExtra(ARG_OPTION_ID)).findSingle(CardOption::class.java)
        Log.d(TAG, "Option: $currentOption")

        currentOption?.color?.let {  bind.cvCard.setCardBackgroundColor(it) }
        currentOption?.name?.let {  bind.tvLabel.text = it }
        // The image is hidden first so only the COFFEE branch shows it. Any other type, or null,
        // keeps the option's name as the label.
        bind.ivImage.visibility = View.GONE
        when (currentOption?.type) {
            "UNKNOWN" -> bind.tvLabel.text = "?"
            "INFINITE" -> bind.tvLabel.text = "\u221e"
            "COFFEE" -> {
                bind.ivImage.visibility = View.VISIBLE
                bind.ivImage.setImageResource(R.drawable.coffee)
                bind.tvLabel.text = null
            }
        }

        //Flip card
        bind.cvBack.setOnClickListener { flipCard() }
        bind.cvFront.setOnClickListener { flipCard() }
    }

    private fun flipCard() {
        val container = bind.container
        val cvFront = bind.cvFront
        val cvBack = bind.cvBack

        val rotation = FlipAnimation(cvFront, cvBack)

        // The front's visibility picks the direction: when the front is GONE, the rotation is
        // reversed before it starts on the shared container.
        if (cvFront.visibility == View.GONE) {
            rotation.reverse()
        }

        container.startAnimation(rotation)
    }

    override fun finish() {
        super.finish()
        // Called after super.finish so that this exit uses fade animations instead of the default
        // transition.
        overridePendingTransition(android.R.anim.fade_in, R.anim.abc_fade_out )
    }

    override fun onStart() {
        super.onStart()
        window?.statusBarColor = ContextCompat.getColor(this, R.color.bottomSheetBackground)
    }

    private fun loadAds() {
        val adRequest = AdRequest.Builder().build()

        val adView = AdView(this)
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE)
        adView.adUnitId = "ca-app-pub-0000000000000000/1111111111"
        bind.vCardAd.vAdContainer.addView(adView)
        adView.loadAd(adRequest)
        // The container is made visible only when an ad loads. Nothing here changes it when
        // loading fails.
        adView.adListener = object: AdListener() {
            override fun onAdLoaded() {
                bind.vCardAd.vAdContainer.visibility  = View.VISIBLE
            }
        }
    }
}
