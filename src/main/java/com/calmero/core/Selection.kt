/*
 * Picks the next unshown thought from a queue, restarting the cycle once every queued thought has
 * been shown.
 */
package com.calmero.core

fun advanceExploration(
    queue: List<DailyThoughtContent>,
    progress: ExplorationProgress,
): ExplorationStep? {
    if (queue.isEmpty()) return null

    val shownIDs = progress.shownThoughtIDs.toSet()
    val next = queue.firstOrNull { it.thought.id !in shownIDs } ?: queue.first()
    // Example: queue A,B,C with shown [A,B,C] resets to [A]; shownCount counts only queue entries
    // whose ID is recorded.
    val updatedIDs = (if (queue.any { it.thought.id !in shownIDs }) progress.shownThoughtIDs else emptyList()) + next.thought.id
    val updatedProgress = ExplorationProgress(updatedIDs)
    val updatedShown = queue.count { it.thought.id in updatedIDs }

    return ExplorationStep(
        content = next,
        progress = updatedProgress,
        shownCount = updatedShown,
    )
}
