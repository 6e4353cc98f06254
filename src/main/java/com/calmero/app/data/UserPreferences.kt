/*
 * Immutable snapshot of the stored user settings; each default stands in until that setting is
 * first saved, and the repository builds instances.
 */
package com.calmero.app.data

import com.calmero.core.ExplorationFilter
import com.calmero.core.SupportedLanguage

data class UserPreferences(
    val enabledLanguages: List<SupportedLanguage> = PreferenceRules.defaultLanguages,
    val filter: ExplorationFilter = ExplorationFilter(),
    val explorationRecords: Map<String, List<String>> = emptyMap(),
    val favorites: List<StoredFavorite> = emptyList(),
    val onboardingComplete: Boolean = false
)
