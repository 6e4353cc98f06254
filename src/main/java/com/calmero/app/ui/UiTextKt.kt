@file:JvmName("UiTextKt")

package com.calmero.app.ui

import com.calmero.core.SupportedLanguage

/**
 * With no else branch, a new SupportedLanguage fails to compile until it is mapped here.
 */
fun UiText.get(language: SupportedLanguage): String = when (language) {
    SupportedLanguage.English -> en
    SupportedLanguage.Bulgarian -> bg
    SupportedLanguage.Vietnamese -> vi
}
