/*
 * Pairs a thought's content with an optional date that defaults to null.
 */
package com.calmero.app.ui

import com.calmero.core.DailyThoughtContent
import java.time.LocalDate

internal data class ThoughtDetail(val content: DailyThoughtContent, val date: LocalDate? = null)
