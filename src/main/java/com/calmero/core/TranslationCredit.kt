/*
 * Serializable credit for one translation: a required origin plus optional attribution and note
 * text.
 */
package com.calmero.core

import kotlinx.serialization.Serializable

@Serializable
data class TranslationCredit(
    val origin: TranslationOrigin,
    val attribution: String? = null,
    val note: String? = null,
)
