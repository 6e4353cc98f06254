/*
 * Holds one immutable snapshot of the app's screen state. Every field has a default, so a bare
 * constructor gives a state with no thought, empty lists and loading off.
 */
package com.calmero.app.ui

import com.calmero.core.DailyThoughtContent
import com.calmero.core.DatedDailyThoughtContent
import com.calmero.core.ExplorationFilter
import com.calmero.core.SupportedLanguage
import java.time.LocalDate

data class CalmeroUiState(
    val date: LocalDate = LocalDate.now(),
    val today: DailyThoughtContent? = null,
    val displayed: DailyThoughtContent? = null,
    val languages: List<SupportedLanguage> = listOf(SupportedLanguage.English, SupportedLanguage.Bulgarian),
    val favorites: List<DailyThoughtContent> = emptyList(),
    val history: List<DatedDailyThoughtContent> = emptyList(),
    val filter: ExplorationFilter = ExplorationFilter(),
    val shownCount: Int = 0,
    val availableCount: Int = 0,
    val premiumAccess: Boolean = false,
    val debugPreviewAvailable: Boolean = false,
    val onboardingComplete: Boolean = true,
    val loading: Boolean = false,
    val errorMessage: String? = null
)
