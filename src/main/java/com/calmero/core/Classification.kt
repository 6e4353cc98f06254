/*
 * Returns whichever of three translations matches the language.
 */
package com.calmero.core

fun localized(language: SupportedLanguage, english: String, bulgarian: String, vietnamese: String): String =
    when (language) {
        SupportedLanguage.English -> english
        SupportedLanguage.Bulgarian -> bulgarian
        SupportedLanguage.Vietnamese -> vietnamese
    }
