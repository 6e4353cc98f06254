/*
 * Bundles the screen's event callbacks into one value; each defaults to a no-op, so callers pass
 * only the handlers they need.
 */
package com.calmero.app.ui

import com.calmero.core.DailyThoughtContent
import com.calmero.core.ExplorationFilter
import com.calmero.core.SupportedLanguage

/**
 * As a data class, two instances are equal only when they hold the same lambda instances.
 */
data class CalmeroActions(
    val onLanguageChange: (SupportedLanguage, Boolean) -> Unit = { _, _ -> },
    val onToggleFavorite: (DailyThoughtContent) -> Unit = {},
    val onRemoveFavorite: (String) -> Unit = {},
    val onMoveFavorite: (String, Int) -> Unit = { _, _ -> },
    val onExplore: () -> Unit = {},
    val onApplyFilter: (ExplorationFilter) -> Unit = {},
    val onCompleteOnboarding: () -> Unit = {},
    val onDebugPreviewChange: (Boolean) -> Unit = {},
    val onRetry: () -> Unit = {}
)
