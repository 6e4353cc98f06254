/*
 * Defines the three app languages, each with a serial name, a native display name and a two-letter
 * code, plus the default pair and a lookup from raw strings.
 */
package com.calmero.core

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class SupportedLanguage(
    val rawValue: String,
    val displayName: String,
    val shortCode: String,
) {
    @SerialName("english")
    English(rawValue = "english", displayName = "English", shortCode = "EN"),

    @SerialName("bulgarian")
    Bulgarian(rawValue = "bulgarian", displayName = "Български", shortCode = "BG"),

    @SerialName("vietnamese")
    Vietnamese(rawValue = "vietnamese", displayName = "Tiếng Việt", shortCode = "VI");

    companion object {
        // Default language selection: English then Bulgarian.
        val defaults: List<SupportedLanguage> = listOf(English, Bulgarian)

        /**
         * Matches only rawValue, exactly and case-sensitively, so "EN" or "English" returns null.
         */
        fun fromRawValue(value: String): SupportedLanguage? =
            entries.firstOrNull { it.rawValue == value }
    }
}
