/*
 * Checks three core jobs on small fixture data: the content validator's problem reports, the share
 * text format, and the dates and thoughts that History lists.
 */
package com.calmero.core

import com.calmero.core.ThoughtCategory.Life
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import org.junit.Assert.assertEquals
import org.junit.Test

class ContentTest {
    @Test
    fun theValidatorReportsEveryProblemByRecordAndField() {
        // Each problem is set up once. They are: a duplicate author "a", a blank Bulgarian name on
        // "b", a duplicate thought "t" that also names an unknown author, and a thought "u" with a
        // blank Vietnamese text, a blank source, no categories, and an original text with no
        // language. The whole list is compared, so the order of the reports counts.
        val authors = listOf(author("a"), author("a"), author("b").copy(nameBG = " "))
        val thoughts = listOf(
            thought("t", "a", Life),
            thought("t", "ghost", Life),
            thought("u", "a").copy(textVI = "", originalText = "ὁ κόσμος", source = "  "),
        )
        val found = ContentValidator.validate(authors, thoughts).map { it.recordID to it.field }
        assertEquals(
            listOf(
                "a" to "id", "b" to "nameBG", "t" to "id", "t" to "authorID",
                "u" to "textVI", "u" to "categories", "u" to "originalLanguage", "u" to "source",
            ),
            found,
        )
    }

    @Test
    fun theShareTextQuotesEachLanguageInItsOwnStyleThenTheFooter() {
        val content = DailyThoughtContent(thought("t", "a", Life), author("a"))
        val text = ShareContentService.text(content, listOf(SupportedLanguage.Bulgarian, SupportedLanguage.English))
        // Bulgarian is quoted with „ “ and English with “ ”. Each quote is followed by a dash and
        // the author's name in that language, blocks are separated by blank lines, and the fixed
        // footer comes last.
        assertEquals("„t bg“\n\n— a BG\n\n“t en”\n\n— a EN\n\nCalmero · Android App", text)
    }

    @Test
    fun historyStartsYesterdayNewestFirst() {
        // Three thoughts over four days means some thought must repeat. Each entry has to equal
        // the thought the service picks at that day's UTC midnight, the dates run from 12-13 back
        // to 12-10, and a count of zero gives an empty list.
        val service = DailyThoughtService(ThoughtRepository(listOf(author("a")), (1..3).map { thought("t$it", "a", Life) }))
        val now = Instant.parse("2026-12-14T10:00:00Z")
        val history = service.recentThoughts(now, 4, ZoneOffset.UTC)
        assertEquals((1L..4L).map { LocalDate.of(2026, 12, 14).minusDays(it) }, history.map { it.date })
        history.forEach { assertEquals(service.thought(it.date.atStartOfDay(ZoneOffset.UTC).toInstant(), ZoneOffset.UTC), it.content) }
        assertEquals(emptyList<DatedDailyThoughtContent>(), service.recentThoughts(now, 0, ZoneOffset.UTC))
    }
}
