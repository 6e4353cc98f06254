/*
 * Pairs a daily thought's content with the language to show it in.
 */
package com.calmero.app.ui

import com.calmero.core.DailyThoughtContent
import com.calmero.core.SupportedLanguage

internal data class AuthorDetail(
    val content: DailyThoughtContent,
    val language: SupportedLanguage
)
