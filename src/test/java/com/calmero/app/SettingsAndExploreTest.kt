/*
 * Exercises Settings and the explore feature end to end on the real activity. It checks language
 * switches and their persistence across a restart, the premium lock with its debug preview,
 * walking the exploration queue and the filters. Expected thoughts and counts come from
 * DailyExplorationService run on the bundled content, so the checks follow whatever that queue
 * yields rather than fixed numbers.
 */
package com.calmero.app

import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.assertIsNotSelected
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import com.calmero.app.ui.UiText
import com.calmero.core.DailyExplorationService
import com.calmero.core.ExplorationFilter
import com.calmero.core.PhilosophicalTradition
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingsAndExploreTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * Builds the queue for this filter at the present instant from the bundled content, given
     * today's thought id, so the counts match what the app computes.
     */
    private fun queue(filter: ExplorationFilter) =
        DailyExplorationService(content()).queue(java.time.Instant.now(), filter, today().thought.id)

    /**
     * Waits for Today to load, turns the debug switch on in Settings and returns to Today.
     */
    private fun turnOnPremiumPreview() {
        rule.waitForText("Daily thought")
        rule.tapTab("Settings")
        rule.tap("DEBUG · Premium preview")
        rule.tapTab("Today")
    }

    @Test
    fun languagesTurnOnAndOffButNeverTheLastOneAndStayAfterARestart() {
        val thought = today().thought
        launchApp(onboarded = true).use {
            rule.waitForText("Daily thought")
            rule.tapTab("Settings")
            listOf("Languages", UiText.LanguagesHelp.en).forEach { rule.onNodeWithText(it).assertExists() }
            // Onboarded defaults have English and Bulgarian on, so this turns Vietnamese on as a
            // third language.
            rule.tap("Tiếng Việt")
            rule.tapTab("Today")
            listOf(thought.textEN, thought.textBG).forEach { rule.onNodeWithText(it).assertExists() }
            rule.waitForText(thought.textVI)
            rule.tapTab("Settings")
            // With English off, Bulgarian comes first, so the labels switch to Bulgarian, the
            // Settings tab among them.
            rule.tap("English")
            // The labels follow the first enabled language.
            rule.waitForText("Настройки")
            // With Bulgarian off, only Vietnamese is left, so the labels become Vietnamese.
            rule.tap("Български")
            rule.waitForText("Cài đặt")
            // Vietnamese is now the last language, so this tap must be refused; the assertion
            // after English returns checks that it stayed on.
            rule.tap("Tiếng Việt")
            // Actions run in turn, so once English is on, the refusal above has been decided.
            rule.tap("English")
            rule.waitForText("Settings")
            rule.onNodeWithText("Tiếng Việt").assertIsOn()
        }
        // fresh = false keeps the preferences, so Today opens in Vietnamese and English with
        // Bulgarian gone.
        launchApp(fresh = false).use {
            rule.waitForText(thought.textVI)
            rule.onNodeWithText(thought.textEN).assertExists()
            rule.onNodeWithText(thought.textBG).assertDoesNotExist()
        }
    }

    @Test
    fun exploreAndFiltersStayLockedUntilTheDebugPreviewIsOn() {
        launchApp(onboarded = true).use {
            rule.waitForText("Subscriber feature")
            listOf("Explore Calmero", UiText.PremiumBody.en).forEach { rule.onNodeWithText(it).assertExists() }
            rule.onNodeWithText("Another Thought").assertIsNotEnabled()
            rule.onNodeWithText("Explore & Filters").assertIsNotEnabled()
            rule.tapTab("Settings")
            listOf("Subscriber feature", "Coming in a later stage", UiText.Unavailable.en, UiText.DebugHelp.en)
                .forEach { rule.onNodeWithText(it).assertExists() }
            rule.tap("DEBUG · Premium preview")
            rule.tapTab("Today")
            rule.onNodeWithText("Another Thought").assertIsEnabled()
            rule.onNodeWithText("Explore & Filters").assertIsEnabled()
            rule.onNodeWithText("Subscriber feature").assertDoesNotExist()
        }
    }

    @Test
    fun anotherThoughtWalksTodaysSelectionUntilItIsExplored() {
        launchApp(onboarded = true).use {
            turnOnPremiumPreview()
            val queue = queue(ExplorationFilter())
            // Before any tap nothing has been shown, so the count reads zero of the queue size.
            rule.waitForText("0 / ${queue.size}")
            rule.onNodeWithText(UiText.DailyLimit.en).assertExists()
            rule.tap("Another Thought")
            rule.waitForText(queue[0].thought.textEN)
            rule.onNodeWithText("1 / ${queue.size}").assertExists()
            rule.onNodeWithText(today().thought.textEN).assertDoesNotExist()
            // After size − 1 more taps the count reaches size / size, and the exhausted line
            // appears.
            repeat(queue.size - 1) { rule.tap("Another Thought") }
            rule.waitForText("${queue.size} / ${queue.size}")
            rule.onNodeWithText(UiText.Exhausted.en).assertExists()
        }
    }

    @Test
    fun filtersNarrowTheSelectionAndShowWhatIsChosen() {
        launchApp(onboarded = true).use {
            turnOnPremiumPreview()
            rule.tap("Explore & Filters")
            listOf("Topics", "Traditions / Schools", "Eras", UiText.FilterHelp.en).forEach { rule.onNodeWithText(it).assertExists() }
            rule.tap("Confucianism")
            rule.tap("Apply Filters")
            // The same single-tradition filter as the one applied, so the expected count and first
            // thought match.
            val queue = queue(ExplorationFilter(traditions = setOf(PhilosophicalTradition.Confucianism)))
            rule.waitForText("0 / ${queue.size}")
            rule.tap("Another Thought")
            rule.waitForText(queue[0].thought.textEN)
            rule.tap("Explore & Filters")
            rule.onNodeWithText("Confucianism").assertIsSelected()
            // Clear empties the draft, so only Daoism is applied next, which the bundled content
            // gives no matches for.
            rule.tap("Clear")
            rule.onNodeWithText("Confucianism").assertIsNotSelected()
            rule.tap("Daoism")
            rule.tap("Apply Filters")
            rule.waitForText(UiText.NoMatches.en)
        }
    }
}
