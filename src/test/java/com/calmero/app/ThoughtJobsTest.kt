/*
 * Drives the app through its Compose UI under Robolectric to check the thought jobs: opening a
 * thought and its author from History, copying, sharing, saving favorites up to the free limit,
 * reordering and removing favorites, and the order of History. Each test launches the activity
 * inside use, so the scenario closes when the test ends, and then taps controls by their visible
 * English text. Expected values come from the core services built on the same content. The UI is
 * therefore checked against what those services compute, not against fixed copies of the thoughts.
 */
package com.calmero.app

import android.app.Application
import android.content.ClipboardManager
import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import com.calmero.app.ui.UiText
import com.calmero.app.ui.formatDate
import com.calmero.core.DailyThoughtContent
import com.calmero.core.DailyThoughtService
import com.calmero.core.ShareContentService
import com.calmero.core.SupportedLanguage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ThoughtJobsTest {
    /**
     * An empty compose rule starts no activity of its own, so it works with whatever activity each
     * test's launch starts.
     */
    @get:Rule
    val rule = createEmptyComposeRule()

    private val english = SupportedLanguage.English

    /** The first days of History, all different thoughts. */
    private fun pastThoughts(count: Int): List<DailyThoughtContent> =
        DailyThoughtService(content()).recentThoughts().map { it.content }.take(count)

    /**
     * Opens History once. For each thought it opens the detail, saves it, waits for the button to
     * read Saved and closes with Done, so the next tap starts from the list again. Favorites are
     * therefore added in the order given.
     */
    private fun saveFromHistory(thoughts: List<DailyThoughtContent>) {
        rule.tapTab("History")
        thoughts.forEach {
            rule.tap(it.thought.textEN)
            rule.tap("Save")
            rule.waitForText("Saved")
            rule.tap("Done")
        }
    }

    @Test
    fun aThoughtOpensWithItsSourceAndBackDoneAndTheSystemBackCloseIt() {
        // The !! fails the test at once if the content has no thought with this id.
        val thought = content().thought("marcus-aurelius-change")!!
        launchApp(onboarded = true).use { scenario ->
            rule.waitForText("Daily thought")
            rule.tapTab("History")
            // History holds sixteen days, so every one of the twelve bundled thoughts is there.
            rule.tap(thought.textEN)
            // Every part of the detail must be on screen: the explanation, the Bulgarian text, the
            // labels and values of the source block, and both translation credits with their
            // notes.
            listOf(
                thought.explanationEN, thought.textBG, "Life · Stoicism",
                "Source", "Marcus Aurelius, Meditations IV.3", "Work", "Meditations", "Location", "Book IV, 3",
                "Publication", thought.sourceDetails!!.publication!!, "Source note", "Translation note",
                "Translation credit · EN", "PublicDomain\nAttribution: George Long (1862)",
                "Translation credit · BG", "Calmero\nTranslated from the Greek and the English.",
            ).forEach { rule.onNodeWithText(it).assertExists() }
            // Three ways out are checked in turn: Back, Done and the system back. The thought is
            // reopened before each one, and a missing Done button shows that the detail has
            // closed.
            rule.tap("Back")
            rule.onNodeWithText("Done").assertDoesNotExist()
            rule.tap(thought.textEN)
            rule.tap("Done")
            rule.onNodeWithText("Done").assertDoesNotExist()
            rule.tap(thought.textEN)
            // The back press goes through the activity's back dispatcher, as a device back press
            // would.
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            rule.onNodeWithText("Done").assertDoesNotExist()
            // The Favorites tab is still present, so the back press closed only the detail and
            // left the app showing.
            rule.onNodeWithText("Favorites").assertExists()
        }
    }

    @Test
    fun aboutTheAuthorOpensInTheChosenLanguageAndBackReturnsToTheThought() {
        launchApp(onboarded = true).use {
            // The expected author lines are built from today's content: English name and bio, the
            // birth and death years joined by an en dash, the era, and the traditions joined with
            // " · ".
            val today = today()
            val author = today.author
            rule.tap(today.thought.textEN)
            rule.tap("About the author")
            listOf(
                author.nameEN, author.bioEN, "${author.birthYear} – ${author.deathYear}",
                author.era!!.displayName(english), author.traditions.joinToString(" · ") { it.displayName(english) },
            ).forEach { rule.onNodeWithText(it).assertExists() }
            rule.tap("Back")
            rule.onNodeWithText("Done").assertExists()
            // Tapping the Bulgarian link from the same thought must open the Bulgarian bio.
            rule.tap("За автора")
            rule.onNodeWithText(author.bioBG).assertExists()
        }
    }

    @Test
    fun copyPutsTheShareTextOnTheClipboard() {
        launchApp(onboarded = true).use {
            rule.tap("Copy")
            rule.waitForText("Copied")
            // The clip must equal the share text for English and then Bulgarian, the same order
            // the share test expects.
            val clipboard = ApplicationProvider.getApplicationContext<Application>().getSystemService(ClipboardManager::class.java)!!
            val expected = ShareContentService.text(today(), listOf(english, SupportedLanguage.Bulgarian))
            assertEquals(expected, clipboard.primaryClip!!.getItemAt(0).text.toString())
        }
    }

    @Test
    fun shareStartsTheSystemShareSheetWithTheShareText() {
        launchApp(onboarded = true).use {
            rule.tap("Share")
            // Robolectric records started activities instead of running them. The next one must be
            // a chooser that wraps a plain-text ACTION_SEND carrying the same share text.
            val chooser = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            // This typed overload of getParcelableExtra exists from API 33.
            val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
            assertEquals(Intent.ACTION_SEND, send.action)
            assertEquals("text/plain", send.type)
            val expected = ShareContentService.text(today(), listOf(english, SupportedLanguage.Bulgarian))
            assertEquals(expected, send.getStringExtra(Intent.EXTRA_TEXT))
        }
    }

    @Test
    fun saveTogglesAFavoriteAndAFifthFreeOneIsRefusedWithTheMessage() {
        // Five different past thoughts: the first four fill the free limit and the fifth is the
        // one refused.
        val thoughts = pastThoughts(5)
        launchApp(onboarded = true).use {
            saveFromHistory(thoughts.take(4))
            rule.tap(thoughts[4].thought.textEN)
            rule.tap("Save")
            // The refusal shows its message, and the button must not change to Saved.
            rule.waitForText("The four free favorites are full. Remove one to save another.")
            rule.onNodeWithText("Saved").assertDoesNotExist()
            rule.tap("Done")
            // Unsaving the first favorite from its detail turns the button back to Save and leaves
            // three favorites, which the Favorites tab counts as 3/4.
            rule.tap(thoughts[0].thought.textEN)
            rule.tap("Saved")
            rule.waitForText("Save")
            rule.tap("Done")
            rule.tapTab("Favorites")
            rule.onNodeWithText("3/4 ${UiText.FreeFavorites.en}").assertExists()
        }
    }

    @Test
    fun favoritesKeepTheirOrderMoveAndRemoveAcrossARestart() {
        // Texts of the first three History thoughts. They are saved in this order, so c ends up
        // first, b second and a last.
        val (a, b, c) = pastThoughts(3).map { it.thought.textEN }
        launchApp(onboarded = true).use {
            rule.waitForText("Daily thought")
            rule.tapTab("Favorites")
            // The empty state and its 0/4 count must show before anything is saved.
            listOf("No favorites", UiText.NoFavoritesHelp.en, "0/4 free favorites").forEach { rule.onNodeWithText(it).assertExists() }
            saveFromHistory(pastThoughts(3))
            rule.tapTab("Favorites")
            // New favorites go to the front.
            assertTrue(rule.top(c) < rule.top(b) && rule.top(b) < rule.top(a))
            // Moving the first row, c, down swaps it with b, giving b, c, a. waitUntil gives the
            // list time to redraw.
            rule.onAllNodesWithContentDescription("Move down")[0].performScrollTo().performClick()
            rule.waitUntil(5_000) { rule.top(b) < rule.top(c) }
            assertTrue(rule.top(c) < rule.top(a))
            // In the order b, c, a, the third Remove button belongs to a, so two rows must remain
            // afterward.
            rule.onAllNodesWithContentDescription("Remove favorite")[2].performScrollTo().performClick()
            rule.waitUntil(5_000) { rule.onAllNodesWithContentDescription("Remove favorite").fetchSemanticsNodes().size == 2 }
        }
        // The second launch passes fresh = false and expects the order b then c, the absence of a,
        // and the 2/4 count to still hold.
        launchApp(fresh = false).use {
            rule.waitForText("Daily thought")
            rule.tapTab("Favorites")
            rule.waitForText(b)
            assertTrue(rule.top(b) < rule.top(c))
            rule.onNodeWithText(a).assertDoesNotExist()
            rule.onNodeWithText("2/4 free favorites").assertExists()
        }
    }

    @Test
    fun historyListsThePastDaysNewestFirstAndOpensOneWithItsDate() {
        launchApp(onboarded = true).use {
            val history = DailyThoughtService(content()).recentThoughts()
            rule.waitForText("Daily thought")
            rule.tapTab("History")
            // The first two History entries are yesterday and the day before, formatted the way
            // the screen formats them.
            val (yesterday, before) = history.take(2).map { formatDate(it.date, english) }
            rule.waitForText(yesterday)
            assertTrue(rule.top(yesterday) < rule.top(before))
            // Opening the second entry must show its own date and not yesterday's, so the detail
            // carries the date of the entry it came from.
            rule.tap(history[1].content.thought.textEN)
            rule.onNodeWithText(before).assertExists()
            rule.onNodeWithText(yesterday).assertDoesNotExist()
        }
    }
}
