/*
 * Checks exploration on a small repository of two authors and three thoughts, one of which names a
 * missing author. The tests cover how a filter matches, its signature, the day's queue and
 * stepping through that queue. A filter must match every group that has choices, and within a
 * group any one choice is enough.
 */
package com.calmero.core

import com.calmero.core.ThoughtCategory.Courage
import com.calmero.core.ThoughtCategory.Life
import com.calmero.core.ThoughtCategory.Love
import java.time.Instant
import java.time.ZoneOffset
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class ExplorationTest {
    private val stoic = author("stoic", PhilosophicalEra.Ancient, PhilosophicalTradition.Stoicism)
    private val modern = author("modern", PhilosophicalEra.Modern, PhilosophicalTradition.Existentialism, PhilosophicalTradition.Humanism)
    /**
     * t3 names an author who isn't in the list, and the era and tradition cases below rely on
     * that.
     */
    private val repository = ThoughtRepository(
        listOf(stoic, modern),
        listOf(thought("t1", "stoic", Life, Courage), thought("t2", "modern", Love), thought("t3", "missing", Life)),
    )

    private fun matching(filter: ExplorationFilter) = filter.filteredThoughts(repository).map { it.id }

    @Test
    fun aFilterNeedsEachChosenGroupToMatchAnyOfItsChoices() {
        // An empty filter matches everything, in repository order.
        assertEquals(listOf("t1", "t2", "t3"), matching(ExplorationFilter()))
        assertEquals(listOf("t1", "t2"), matching(ExplorationFilter(categories = setOf(Courage, Love))))
        assertEquals(listOf("t1", "t3"), matching(ExplorationFilter(categories = setOf(Life))))
        // A thought whose author is unknown can't match an era or a tradition.
        assertEquals(listOf("t1"), matching(ExplorationFilter(categories = setOf(Life), eras = setOf(PhilosophicalEra.Ancient))))
        assertEquals(listOf("t2"), matching(ExplorationFilter(traditions = setOf(PhilosophicalTradition.Humanism))))
        // No author here is both Modern and Stoic, so the two groups together match nothing.
        assertEquals(
            emptyList<String>(),
            matching(ExplorationFilter(eras = setOf(PhilosophicalEra.Modern), traditions = setOf(PhilosophicalTradition.Stoicism))),
        )
    }

    @Test
    fun theSignatureIgnoresTheOrderOfChoices() {
        val filter = ExplorationFilter(categories = setOf(Love, Courage), traditions = setOf(PhilosophicalTradition.Stoicism))
        // Choices come out in a fixed order and are joined by commas, and the groups are joined by
        // "|". The empty group between the two chosen groups leaves "||".
        assertEquals("courage,love||stoicism", filter.stableSignature)
        assertEquals(filter.stableSignature, filter.copy(categories = setOf(Courage, Love)).stableSignature)
    }

    @Test
    fun theQueueLeavesOutTheDailyAndUnverifiedThoughtsAndHoldsAtMostEight() {
        // Twelve verified thoughts, alternating Life and Love, plus one unverified thought. "q1"
        // plays today's daily thought.
        val thoughts = (1..12).map { thought("q$it", "stoic", if (it % 2 == 0) Love else Life) } +
            thought("hidden", "stoic", Life, verified = false)
        val service = DailyExplorationService(ThoughtRepository(listOf(stoic), thoughts))
        val day = Instant.parse("2026-12-14T10:00:00Z")
        // Leaving out q1 and the unverified thought leaves eleven candidates, and the queue holds
        // eight. An hour later on the same day the queue is the same. With the Love filter, all
        // six Love thoughts qualify, since q1 is a Life thought.
        val queue = service.queue(day, ExplorationFilter(), "q1", ZoneOffset.UTC).map { it.thought.id }
        assertEquals(8, queue.size)
        assertTrue("q1" !in queue && "hidden" !in queue)
        assertEquals(queue, service.queue(day.plusSeconds(3600), ExplorationFilter(), "q1", ZoneOffset.UTC).map { it.thought.id })
        val loved = service.queue(day, ExplorationFilter(categories = setOf(Love)), "q1", ZoneOffset.UTC)
        assertEquals(6, loved.size)
        assertTrue(loved.all { Love in it.thought.categories })
    }

    @Test
    fun advancingShowsTheNextUnseenThoughtAndStartsAgainWhenAllWereSeen() {
        val queue = listOf("a", "b").map { DailyThoughtContent(thought(it, "stoic", Life), stoic) }
        // An empty queue gives null instead of a step.
        assertNull(advanceExploration(emptyList(), ExplorationProgress()))
        // Advancing shows the queue in order and counts the thoughts shown. Once both have been
        // shown, the next step starts over, with only "a" seen and a count of one.
        val first = advanceExploration(queue, ExplorationProgress())!!
        assertEquals("a" to 1, first.content.thought.id to first.shownCount)
        val second = advanceExploration(queue, first.progress)!!
        assertEquals(listOf("a", "b"), second.progress.shownThoughtIDs)
        val again = advanceExploration(queue, second.progress)!!
        assertEquals(listOf("a"), again.progress.shownThoughtIDs)
        assertEquals(1, again.shownCount)
    }
}
