package com.calmero.core

/**
 * The when has no else, so adding a language will not compile until a case is added here.
 */
fun localized(language: SupportedLanguage, en: String, bg: String, vi: String): String =
    when (language) {
        SupportedLanguage.English -> en
        SupportedLanguage.Bulgarian -> bg
        SupportedLanguage.Vietnamese -> vi
    }
