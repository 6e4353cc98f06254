/*
 * Carries one advanceExploration result: the chosen content, the updated progress and how many
 * queued thoughts count as shown.
 */
package com.calmero.core

data class ExplorationStep(
    val content: DailyThoughtContent,
    val progress: ExplorationProgress,
    val shownCount: Int,
)
