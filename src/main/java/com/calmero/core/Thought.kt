/*
 * Holds one serializable thought record whose text and explanation are stored per language, with
 * lookups by language and a preferred source-work attribution.
 */
package com.calmero.core

import kotlinx.serialization.Serializable

@Serializable
data class Thought(
    val id: String,
    val authorID: String,
    val originalText: String? = null,
    val originalLanguage: String? = null,
    val textEN: String,
    val textBG: String,
    val textVI: String,
    val explanationEN: String,
    val explanationBG: String,
    val explanationVI: String,
    val source: String? = null,
    val sourceWork: String? = null,
    val sourceDetails: ThoughtSource? = null,
    val translations: ThoughtTranslations? = null,
    val verified: Boolean,
    val categories: List<ThoughtCategory>,
    val availableFromDay: Long? = null
) {
    /**
     * Passes the three stored versions to localized, which picks the one for the given language.
     */
    fun text(language: SupportedLanguage): String = localized(language, textEN, textBG, textVI)

    fun explanation(language: SupportedLanguage): String =
        localized(language, explanationEN, explanationBG, explanationVI)

    /**
     * A non-blank sourceDetails work wins, then a non-blank sourceWork, else null; for example,
     * work "  " with sourceWork "Letters" yields "Letters".
     */
    val attributedWork: String?
        get() = sourceDetails?.work?.takeIf { it.isNotBlank() } ?: sourceWork?.takeIf { it.isNotBlank() }
}
