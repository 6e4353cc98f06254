/*
 * Pairs a thought with its resolved author for display in queues.
 */
package com.calmero.core

data class DailyThoughtContent(
    val thought: Thought,
    val author: Author
)
