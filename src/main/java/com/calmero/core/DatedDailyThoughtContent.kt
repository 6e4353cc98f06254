/*
 * Pairs a daily thought with the local date it belongs to.
 */
package com.calmero.core

import java.time.LocalDate

data class DatedDailyThoughtContent(
    val date: LocalDate,
    val content: DailyThoughtContent
)
