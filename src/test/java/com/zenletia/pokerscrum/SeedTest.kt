/*
 * Checks what the application stores on its first start and that it stores nothing more later.
 * Every test here expects to begin with just the four seeded sets. storedSets reads them oldest
 * first by timestamps, which is the order they were seeded in.
 */
package com.zenletia.pokerscrum

import co.uk.rushorm.core.RushSearch
import com.zenletia.pokerscrum.database.CardOption
import com.zenletia.pokerscrum.database.CardSet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The first-start seed and the storage rules it rests on, through PokerScrumApplication as
 * Robolectric starts it.
 */
@RunWith(RobolectricTestRunner::class)
class SeedTest {
    private fun storedSets() = RushSearch().orderAsc("timestamps").find(CardSet::class.java)

    @Test
    fun firstStartSeedsTheFourSystemSets() {
        val sets = storedSets()
        assertEquals(listOf("Normal", "Fibonacci", "Risk planning", "T-shirt planning"), sets.map { it.name })
        // These are the option counts per set in seed order. For example, Normal holds 1 to 24, ∞,
        // ? and the empty coffee label, 11 in all.
        assertEquals(listOf(11, 13, 8, 8), sets.map { it.options.size })
        assertTrue(sets.all { it.isSystem })
        val normal = sets[0].options.sortedBy { it.orderOption }
        assertEquals(listOf("1", "1/2", "2", "4", "6", "8", "16", "24", "∞", "?", ""), normal.map { it.name })
        assertEquals((1..11).toList(), normal.map { it.orderOption })
        assertEquals(listOf("INFINITE", "UNKNOWN", "COFFEE"), normal.takeLast(3).map { it.type })
        val res = RuntimeEnvironment.getApplication().resources
        val risk = sets[2].options.sortedBy { it.orderOption }
        // Stored colors are resolved ARGB ints, not resource ids, so the expected ids go through
        // Resources.getColor before the comparison.
        assertEquals(listOf(R.color.riskGreen, R.color.riskGreenLight, R.color.riskYellow, R.color.riskOrange,
                R.color.riskRed, R.color.defaultCardOptionColor).map { res.getColor(it, null) },
                risk.take(6).map { it.color })
        assertEquals(listOf("XS", "S", "M", "L", "XL", "XXL", "∞", ""), sets[3].options.sortedBy { it.orderOption }.map { it.name })
    }

    @Test
    fun laterStartSeedsNothingAgain() {
        storedSets()[0].delete()
        // The 2 ms sleep puts Mine's timestamps after every seeded set, so it sorts last.
        Thread.sleep(2)
        CardSet("Mine", mutableListOf(CardOption("3", 7, CardOption.Types.NORMAL, 0)), false).save()

        // Runs the application's onCreate a second time. The deleted Normal set must stay gone,
        // and no copies of the seed may appear.
        RuntimeEnvironment.getApplication().onCreate()

        assertEquals(listOf("Fibonacci", "Risk planning", "T-shirt planning", "Mine"), storedSets().map { it.name })
    }

    @Test
    fun setsOrderByTimestampsAndOptionsReadBackWhole() {
        Thread.sleep(2)
        val options = mutableListOf(CardOption("b", 0x112233, CardOption.Types.NORMAL, 1),
                CardOption("a", 0x445566, CardOption.Types.COFFEE, 0))
        val id = CardSet("Newest", options, false).apply { save() }.id

        assertEquals("Newest", RushSearch().orderDesc("timestamps").find(CardSet::class.java)[0].name)
        val read = RushSearch().whereId(id).findSingle(CardSet::class.java)
        // The test relies on no particular order for returned options, so both checks sort by
        // orderOption. type reads back as the enum's name.
        assertEquals(listOf("a" to 0x445566, "b" to 0x112233),
                read.options.sortedBy { it.orderOption }.map { it.name to it.color })
        assertEquals(listOf("COFFEE", "NORMAL"), read.options.sortedBy { it.orderOption }.map { it.type })

        read.delete()
        assertNull(RushSearch().whereId(id).findSingle(CardSet::class.java))
    }
}
