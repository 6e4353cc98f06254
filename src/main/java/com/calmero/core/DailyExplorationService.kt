/*
 * Picks a day's extra thoughts in an order that looks shuffled but can be reproduced: stateKey
 * joins the local day with the filter signature, and queue sorts thoughts by stableHash of that
 * key plus each ID.
 */
package com.calmero.core

import java.time.Instant
import java.time.ZoneId
import java.time.LocalDate
import java.util.Locale

class DailyExplorationService(private val repository: ThoughtRepository) {
    companion object {
        // 64-bit FNV-1a over the UTF-8 bytes of the value.
        fun stableHash(value: String): ULong {
            var hash = 0xcbf29ce484222325UL
            for (byte in value.toByteArray()) {
                // toUByte keeps each byte in 0..255 instead of sign-extending the negative bytes
                // of non-ASCII characters.
                hash = hash xor byte.toUByte().toULong()
                hash *= 0x100000001b3UL
            }
            return hash
        }

        /**
         * Locale.ROOT keeps the digits ASCII whatever the default locale is, so keys stay stable.
         */
        private fun dayKey(date: LocalDate): String =
            "%04d-%02d-%02d".format(Locale.ROOT, date.year, date.monthValue, date.dayOfMonth)
    }

    fun stateKey(
        date: Instant,
        filter: ExplorationFilter,
        zone: ZoneId = ZoneId.systemDefault()
    ): String = "${dayKey(date.atZone(zone).toLocalDate())}|${filter.stableSignature}"

    fun queue(
        date: Instant,
        filter: ExplorationFilter,
        dailyThoughtID: String?,
        zone: ZoneId = ZoneId.systemDefault()
    ): List<DailyThoughtContent> {
        val key = stateKey(date, filter, zone)
        return filter.filteredThoughts(repository)
            .asSequence()
            .filter { it.verified && it.id != dailyThoughtID }
            .map { it to stableHash("$key|${it.id}") }
            .sortedWith(compareBy<Pair<Thought, ULong>> { it.second }.thenBy { it.first.id })
            .take(CalmeroConfiguration.additionalThoughtsPerDay)
            .mapNotNull { (thought) ->
                repository.author(thought.authorID)?.let { DailyThoughtContent(thought, it) }
            }
            .toList()
    }
}
