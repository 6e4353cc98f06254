/*
 * Serializable record of optional translation credits for each language, where an absent one is
 * null, looked up by language.
 */
package com.calmero.core

import kotlinx.serialization.Serializable

@Serializable
data class ThoughtTranslations(
    val en: TranslationCredit? = null,
    val bg: TranslationCredit? = null,
    val vi: TranslationCredit? = null,
) {
    /**
     * With no else branch, each new SupportedLanguage needs a mapping here before this compiles.
     */
    fun credit(language: SupportedLanguage): TranslationCredit? = when (language) {
        SupportedLanguage.English -> en
        SupportedLanguage.Bulgarian -> bg
        SupportedLanguage.Vietnamese -> vi
    }
}
