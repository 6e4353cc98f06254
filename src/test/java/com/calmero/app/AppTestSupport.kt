/*
 * Helpers shared by the Robolectric UI tests. They start the real activity from a chosen
 * preferences state and load the bundled content the way the app does, so tests can work out which
 * thoughts to expect. They also wrap compose test lookups with waits. launchApp must come before
 * the rule is used, since the empty compose rule finds its content in the launched activity.
 */
package com.calmero.app

import android.content.Context
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.calmero.app.content.BundledContentSource
import com.calmero.app.data.UserPreferencesRepository
import com.calmero.app.data.calmeroPreferences
import com.calmero.core.DailyThoughtContent
import com.calmero.core.DailyThoughtService
import com.calmero.core.ThoughtRepository
import kotlinx.coroutines.runBlocking

/**
 * Starts MainActivity as a user does. Fresh, the preferences file is emptied first, as on a new
 * install; onboarded, the onboarding is marked done as "Start reading" does.
 */
internal fun launchApp(fresh: Boolean = true, onboarded: Boolean = false): ActivityScenario<MainActivity> {
    val context = ApplicationProvider.getApplicationContext<Context>()
    runBlocking {
        // Clearing runs before the onboarding flag is set, so fresh and onboarded together give a
        // new install that skips the welcome.
        if (fresh) context.calmeroPreferences.edit { it.clear() }
        if (onboarded) UserPreferencesRepository(context).setOnboardingComplete()
    }
    return ActivityScenario.launch(MainActivity::class.java)
}

/** The bundled content, read as the view model reads it. */
internal fun content(): ThoughtRepository =
    BundledContentSource(ApplicationProvider.getApplicationContext<Context>().assets).load().decode()

/**
 * !! throws when the service has no thought for the current date, failing the test at once.
 */
internal fun today(): DailyThoughtContent = DailyThoughtService(content()).thought()!!

internal fun ComposeTestRule.waitForText(text: String) =
    waitUntil(20_000) { onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

/** Taps the first node with the text, scrolled into view. */
internal fun ComposeTestRule.tap(text: String) {
    waitForText(text)
    // When a label appears more than once, the first match in tree order is tapped.
    onAllNodesWithText(text)[0].performScrollTo().performClick()
    waitForIdle()
}

internal fun ComposeTestRule.tapTab(label: String) {
    // No wait or scroll: tabs sit in the fixed bottom bar, and onNodeWithText needs the label to
    // match exactly one node.
    onNodeWithText(label).performClick()
    waitForIdle()
}

/**
 * The top edge in root coordinates of the first match, for comparing where texts sit.
 */
internal fun ComposeTestRule.top(text: String): Float = onAllNodesWithText(text)[0].fetchSemanticsNode().boundsInRoot.top
