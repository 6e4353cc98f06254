/*
 * Picks one verified thought per local calendar day by rotating through those unlocked by that
 * day, shifted by a per-install seed, and pairs it with its author; recentThoughts calls thought
 * for each earlier day.
 */
package com.calmero.core

import java.time.Instant
import java.time.ZoneId
import java.time.temporal.ChronoUnit

class DailyThoughtService(
    private val repository: ThoughtRepository,
    private val installationSeed: Long = 0L
) {
    /**
     * Sorting by id fixes the rotation order whatever order the repository returns; the list is
     * built once, so later repository changes go unseen.
     */
    private val verifiedThoughts = repository.thoughts
        .filter { it.verified }
        .sortedBy { it.id }

    fun thought(
        date: Instant = Instant.now(),
        zone: ZoneId = ZoneId.systemDefault()
    ): DailyThoughtContent? {
        val dayOffset = dayOffset(date, zone)
        // Thoughts without a start day are always available
        val available = verifiedThoughts.filter { thought ->
            thought.availableFromDay?.let { availableFromDay -> availableFromDay <= dayOffset } ?: true
        }
        if (available.isEmpty()) return null
        // The installation seed shifts the daily rotation per install
        val seededOffset = installationSeed + dayOffset
        // floorMod keeps negative sums in range: offset -7 with 3 thoughts gives index 2.
        val index = Math.floorMod(seededOffset, available.size.toLong()).toInt()
        val thought = available[index]
        // A missing author makes the whole day null instead of trying another thought.
        val author = repository.author(thought.authorID) ?: return null
        return DailyThoughtContent(thought, author)
    }

    fun recentThoughts(
        date: Instant = Instant.now(),
        limit: Int = CalmeroConfiguration.historyLimit,
        zone: ZoneId = ZoneId.systemDefault()
    ): List<DatedDailyThoughtContent> {
        if (limit <= 0) return emptyList()
        val today = date.atZone(zone).toLocalDate()
        // Today is excluded, and days with no thought are dropped, so fewer than limit entries may
        // come back.
        return (1..limit).mapNotNull { daysAgo ->
            val historicalDate = today.minusDays(daysAgo.toLong())
            val instant = historicalDate.atStartOfDay(zone).toInstant()
            thought(instant, zone)?.let { thought ->
                DatedDailyThoughtContent(date = historicalDate, content = thought)
            }
        }
    }

    companion object {
        // Day zero for the rotation: 2001-01-01 UTC
        private val appleReferenceInstant: Instant = Instant.parse("2001-01-01T00:00:00Z")

        /**
         * Counts whole local-date days in the given zone, so the day turns at local midnight;
         * earlier dates give negative offsets.
         */
        fun dayOffset(date: Instant, zone: ZoneId): Long =
            ChronoUnit.DAYS.between(
                appleReferenceInstant.atZone(zone).toLocalDate(),
                date.atZone(zone).toLocalDate()
            )
    }
}
