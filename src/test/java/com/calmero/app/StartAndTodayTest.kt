/*
 * Covers start-up states and the Today screen. Two tests set CalmeroApp over a hand-built state to
 * check the loading and failure pages. One drives CalmeroViewModel with no UI, against an
 * application whose assets hold no content. The rest launch MainActivity and check onboarding,
 * persistence and the switch to a new day on resume, steered through the default time zone.
 */
package com.calmero.app

import android.app.Application
import android.content.res.AssetManager
import android.content.res.Resources
import android.os.Looper
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ApplicationProvider
import com.calmero.app.ui.CalmeroActions
import com.calmero.app.ui.CalmeroApp
import com.calmero.app.ui.CalmeroUiState
import com.calmero.app.ui.UiText
import com.calmero.app.ui.formatDate
import com.calmero.core.SupportedLanguage
import java.time.LocalDate
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartAndTodayTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun startShowsLoadingThenAContentFailureWithTryAgain() {
        var retries = 0
        val state = mutableStateOf(CalmeroUiState(loading = true))
        launchApp().use { scenario ->
            scenario.onActivity { it.setContent { CalmeroApp(state.value, CalmeroActions(onRetry = { retries++ })) } }
            rule.onNodeWithText("Loading thoughts…").assertExists()
            // An error with no thought, which CalmeroApp turns into the failure page.
            state.value = CalmeroUiState(errorMessage = "Unable to load the offline thought database: broken")
            rule.onNodeWithText("Unable to load the offline thought database: broken").assertExists()
            rule.onNodeWithText("Try Again").performClick()
            // The click runs onRetry at once, so the counter can be checked without waiting.
            assertEquals(1, retries)
        }
    }

    @Test
    fun aContentFailureStaysAfterOnboardingIsCompleted() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The system's assets hold no thoughts, so the view model's content load fails.
        val withoutContent = object : Application() {
            init { attachBaseContext(app) }
            override fun getAssets(): AssetManager = Resources.getSystem().assets
        }
        val model = CalmeroViewModel(withoutContent)
        // Polls for up to 20 seconds, idling the main looper on each pass so work the view model
        // posts there gets to run.
        fun waitFor(done: (CalmeroUiState) -> Boolean) {
            val end = System.currentTimeMillis() + 20_000
            while (!done(model.state.value) && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
        }
        waitFor { it.errorMessage != null }
        // Completing onboarding must neither clear the failure nor start loading again, as the
        // asserts below check.
        model.actions.onCompleteOnboarding()
        waitFor { it.onboardingComplete }
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(model.state.value.loading)
        assertEquals(true, model.state.value.errorMessage?.startsWith("Unable to load the offline thought database"))
    }

    @Test
    fun firstStartWelcomesThenChoosesLanguagesAndTheNextStartOpensToday() {
        launchApp().use {
            rule.waitForText("Continue")
            listOf("Calmero", "One thought a day.", UiText.WelcomeBody.en).forEach { rule.onNodeWithText(it).assertExists() }
            rule.tap("Continue")
            rule.onNodeWithText("Choose your languages").assertExists()
            rule.onNodeWithText(UiText.LanguagesHelp.en).assertExists()
            // A fresh install starts with English and Bulgarian on and Vietnamese off.
            rule.onNodeWithText("English").assertIsOn()
            rule.onNodeWithText("Български").assertIsOn()
            rule.onNodeWithText("Tiếng Việt").assertIsOff()
            rule.tap("Start reading")
            rule.waitForText("Daily thought")
        }
        // The second launch keeps preferences, so the welcome is skipped and Today opens.
        launchApp(fresh = false).use {
            rule.waitForText("Daily thought")
            rule.onNodeWithText("Continue").assertDoesNotExist()
        }
    }

    @Test
    fun todayShowsTheDailyThoughtInEachLanguageAndANewDayOnResume() {
        val zone = TimeZone.getDefault()
        try {
            // The zone is set before launch so today is taken at UTC−12; finally restores it for
            // the other tests.
            TimeZone.setDefault(TimeZone.getTimeZone("Etc/GMT+12"))
            launchApp(onboarded = true).use { scenario ->
                val first = today()
                rule.waitForText(first.thought.textEN)
                listOf(
                    "Today", "History", "Favorites", "Settings", "Daily thought",
                    formatDate(LocalDate.now(), SupportedLanguage.English),
                    first.thought.explanationEN, "— ${first.author.nameEN}",
                    first.thought.textBG, first.thought.explanationBG, "— ${first.author.nameBG}",
                ).forEach { rule.onNodeWithText(it).assertExists() }

                // Fourteen hours east of UTC is always another day than twelve hours west of it.
                TimeZone.setDefault(TimeZone.getTimeZone("Etc/GMT-14"))
                // Stepping to STARTED and back to RESUMED replays a resume, when the app takes up
                // the new date.
                scenario.moveToState(Lifecycle.State.STARTED)
                scenario.moveToState(Lifecycle.State.RESUMED)
                // Waits for the date header in the new zone, then checks the thought for that day.
                rule.waitForText(formatDate(LocalDate.now(), SupportedLanguage.English))
                rule.onNodeWithText(today().thought.textEN).assertExists()
            }
        } finally {
            TimeZone.setDefault(zone)
        }
    }
}
