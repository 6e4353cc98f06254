/*
 * Enumerates six philosophical eras, each serialized as its @SerialName string and mirrored in
 * rawValue, and yields a label for each supported language through displayName.
 */
package com.calmero.core

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Declaration order sets ordinal and compareTo, so reordering entries changes any sort or
 * comparison by era.
 */
@Serializable
enum class PhilosophicalEra(val rawValue: String) {
    @SerialName("ancient")
    Ancient("ancient"),

    @SerialName("medieval")
    Medieval("medieval"),

    @SerialName("renaissance")
    Renaissance("renaissance"),

    @SerialName("earlyModern")
    EarlyModern("earlyModern"),

    @SerialName("modern")
    Modern("modern"),

    @SerialName("contemporary")
    Contemporary("contemporary");

    /**
     * Each when lacks an else branch, so a new era will not compile until all three label getters
     * list it.
     */
    private val english: String
        get() = when (this) {
            Ancient -> "Ancient"
            Medieval -> "Medieval"
            Renaissance -> "Renaissance"
            EarlyModern -> "Early Modern"
            Modern -> "Modern"
            Contemporary -> "Contemporary"
        }

    private val bulgarian: String
        get() = when (this) {
            Ancient -> "Античност"
            Medieval -> "Средновековие"
            Renaissance -> "Ренесанс"
            EarlyModern -> "Ранно модерна"
            Modern -> "Модерна"
            Contemporary -> "Съвременна"
        }

    private val vietnamese: String
        get() = when (this) {
            Ancient -> "Cổ đại"
            Medieval -> "Trung cổ"
            Renaissance -> "Phục Hưng"
            EarlyModern -> "Cận đại sơ kỳ"
            Modern -> "Hiện đại"
            Contemporary -> "Đương đại"
        }

    /**
     * Kotlin evaluates all three getters before localized is called, so every call builds each
     * language's label.
     */
    fun displayName(language: SupportedLanguage): String =
        localized(
            language,
            english = english,
            bulgarian = bulgarian,
            vietnamese = vietnamese,
        )
}
