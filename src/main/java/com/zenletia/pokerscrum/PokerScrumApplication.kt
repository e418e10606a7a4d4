/*
 * Sets up the Rush ORM when the process starts and, on a first start flagged by a stored
 * preference key, fills the database with four predefined card sets. onCreate registers CardOption
 * and CardSet as the persisted classes and initializes RushCore before anything else, because
 * initialData uses RushCore.getInstance and calls save on new CardSet objects. initialData builds
 * each set as an ordered list of CardOption values whose last constructor argument counts up from
 * 1 in list order. It then wraps each list in a CardSet named from string resources and saves it.
 */
package com.zenletia.pokerscrum

import android.app.Application
import androidx.core.content.res.ResourcesCompat
import co.uk.rushorm.android.AndroidInitializeConfig
import co.uk.rushorm.core.Rush
import co.uk.rushorm.core.RushCore
import com.zenletia.pokerscrum.database.CardOption
import com.zenletia.pokerscrum.database.CardSet
import com.zenletia.pokerscrum.instrumentation.PreferencesUtils

class PokerScrumApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // Rush is given exactly the classes in this list through setClasses, so a new persisted
        // type has to be added here alongside CardOption and CardSet.
        val dbClasses = ArrayList<Class<out Rush>>()
        dbClasses.add(CardOption::class.java)
        dbClasses.add(CardSet::class.java)

        val config = AndroidInitializeConfig(applicationContext)
        config.setClasses(dbClasses)
        // Initialization has to finish before initialData runs, since seeding depends on
        // RushCore.getInstance and CardSet.save.
        RushCore.initialize(config)

        // Seeding runs only when PreferencesUtils reports a first start for PREF_INITIAL_SETTINGS;
        // otherwise the stored sets are left as they are.
        if (PreferencesUtils.isFirstStartByKey(this, PreferencesUtils.PREF_INITIAL_SETTINGS)) {
            initialData()
        }
    }

    // Replaces all stored card sets with the built-in defaults.
    private fun initialData() {
        // Clearing CardSet rows first means the four saves below do not stack on top of sets left
        // from an earlier run.
        RushCore.getInstance().deleteAll(CardSet::class.java)

        // Standard deck of eight NORMAL values followed by INFINITE, UNKNOWN and COFFEE cards. The
        // last argument is the 1-based position, so COFFEE gets 11. Every card here uses
        // defaultCardOptionColor, resolved with a null theme.
        val cardsSet1 = mutableListOf(
                CardOption("1", ResourcesCompat.getColor(resources, R.color.defaultCardOptionColor, null), CardOption.Types.NORMAL, 1),
                CardOption("1/2", ResourcesCompat.getColor(resources, R.color.defaultCardOptionColor, null), CardOption.Types.NORMAL, 2),
                CardOption("2", ResourcesCompat.getColor(resources, R.color.defaultCardOptionColor, null), CardOption.Types.NORMAL, 3),
                CardOption("4", ResourcesCompat.getColor(resources, R.color.defaultCardOptionColor, null), CardOption.Types.NORMAL, 4),
                CardOption("6", ResourcesCompat.getColor(resources, R.color.defaultCardOptionColor, null), CardOption.Types.NORMAL, 5),
                CardOption("8", ResourcesCompat.getColor(resources, R.color.defaultCardOptionColor, null), CardOption.Types.NORMAL, 6),
                CardOption("16", ResourcesCompat.getColor(resources, R.color.defaultCardOptionColor, null), CardOption.Types.NORMAL, 7),
                CardOption("24", ResourcesCompat.getColor(resources, R.color.defaultCardOptionColor, null), CardOption.Types.NORMAL, 8),
                CardOption("∞", ResourcesCompat.getColor(resources, R.color.defaultCardOptionColor, null), CardOption.Types.INFINITE, 9),
                CardOption("?", ResourcesCompat.getColor(resources, R.color.defaultCardOptionColor, null), CardOption.Types.UNKNOWN, 10),
                CardOption("", ResourcesCompat.getColor(resources, R.color.defaultCardOptionColor, null), CardOption.Types.COFFEE, 11)
        )

        // Fibonacci deck: from 3 onward each value is the sum of the two before it, for example 34
        // + 55 = 89. Positions run from 1 to 13.
        val cardsSet2 = mutableListOf(
                CardOption("1", ResourcesCompat.getColor(resources, R.color.defaultCardOptionColor, null), CardOption.Types.NORMAL, 1),
                CardOption("2", ResourcesCompat.getColor(resources, R.color.defaultCardOptionColor, null), CardOption.Types.NORMAL, 2),
                CardOption("3", ResourcesCompat.getColor(resources, R.color.defaultCardOptionColor, null), CardOption.Types.NORMAL, 3),
                CardOption("5", ResourcesCompat.getColor(resources, R.color.defaultCardOptionColor, null), CardOption.Types.NORMAL, 4),
                CardOption("8", ResourcesCompat.getColor(resources, R.color.defaultCardOptionColor, null), CardOption.Types.NORMAL, 5),
                CardOption("13", ResourcesCompat.getColor(resources, R.color.defaultCardOptionColor, null), CardOption.Types.NORMAL, 6),
                CardOption("21", ResourcesCompat.getColor(resources, R.color.defaultCardOptionColor, null), CardOption.Types.NORMAL, 7),
                CardOption("34", ResourcesCompat.getColor(resources, R.color.defaultCardOptionColor, null), CardOption.Types.NORMAL, 8),
                CardOption("55", ResourcesCompat.getColor(resources, R.color.defaultCardOptionColor, null), CardOption.Types.NORMAL, 9),
                CardOption("89", ResourcesCompat.getColor(resources, R.color.defaultCardOptionColor, null), CardOption.Types.NORMAL, 10),
                CardOption("∞", ResourcesCompat.getColor(resources, R.color.defaultCardOptionColor, null), CardOption.Types.INFINITE, 11),
                CardOption("?", ResourcesCompat.getColor(resources, R.color.defaultCardOptionColor, null), CardOption.Types.UNKNOWN, 12),
                CardOption("", ResourcesCompat.getColor(resources, R.color.defaultCardOptionColor, null), CardOption.Types.COFFEE, 13)
        )
        // Risk deck: the five NORMAL cards are told apart by colour alone, from riskGreen through
        // riskRed, while the three special cards keep the default colour. Positions run from 1 to
        // 8.
        val cardsSet3 = mutableListOf(
                CardOption("", ResourcesCompat.getColor(resources, R.color.riskGreen, null), CardOption.Types.NORMAL, 1),
                CardOption("", ResourcesCompat.getColor(resources, R.color.riskGreenLight, null), CardOption.Types.NORMAL, 2),
                CardOption("", ResourcesCompat.getColor(resources, R.color.riskYellow, null), CardOption.Types.NORMAL, 3),
                CardOption("", ResourcesCompat.getColor(resources, R.color.riskOrange, null), CardOption.Types.NORMAL, 4),
                CardOption("", ResourcesCompat.getColor(resources, R.color.riskRed, null), CardOption.Types.NORMAL, 5),
                CardOption("∞", ResourcesCompat.getColor(resources, R.color.defaultCardOptionColor, null), CardOption.Types.INFINITE, 6),
                CardOption("?", ResourcesCompat.getColor(resources, R.color.defaultCardOptionColor, null), CardOption.Types.UNKNOWN, 7),
                CardOption("", ResourcesCompat.getColor(resources, R.color.defaultCardOptionColor, null), CardOption.Types.COFFEE, 8)
        )

        // T-shirt deck of six sizes from XS to XXL plus INFINITE and COFFEE. Unlike the other
        // three sets it has no UNKNOWN card, so COFFEE sits at position 8.
        val cardsSet4 = mutableListOf(
                CardOption("XS", ResourcesCompat.getColor(resources, R.color.defaultCardOptionColor, null), CardOption.Types.NORMAL, 1),
                CardOption("S", ResourcesCompat.getColor(resources, R.color.defaultCardOptionColor, null), CardOption.Types.NORMAL, 2),
                CardOption("M", ResourcesCompat.getColor(resources, R.color.defaultCardOptionColor, null), CardOption.Types.NORMAL, 3),
                CardOption("L", ResourcesCompat.getColor(resources, R.color.defaultCardOptionColor, null), CardOption.Types.NORMAL, 4),
                CardOption("XL", ResourcesCompat.getColor(resources, R.color.defaultCardOptionColor, null), CardOption.Types.NORMAL, 5),
                CardOption("XXL", ResourcesCompat.getColor(resources, R.color.defaultCardOptionColor, null), CardOption.Types.NORMAL, 6),
                CardOption("∞", ResourcesCompat.getColor(resources, R.color.defaultCardOptionColor, null), CardOption.Types.INFINITE, 7),
                CardOption("", ResourcesCompat.getColor(resources, R.color.defaultCardOptionColor, null), CardOption.Types.COFFEE, 8)
        )

        // The sets are saved one after another in this order, each named from string resources and
        // each given the same true flag.
        CardSet(getString(R.string.card_set_normal), cardsSet1, true).save()
        CardSet(getString(R.string.card_set_fibonacci), cardsSet2, true).save()
        CardSet(getString(R.string.card_set_risk_planning), cardsSet3, true).save()
        CardSet(getString(R.string.card_set_t_shirt_planning), cardsSet4, true).save()
    }
}
