/*
 * Holds an author's names and biographies in three languages, optional life years, era and
 * traditions, and returns the text for a requested language by passing all three variants to
 * localized.
 */
package com.calmero.core

import kotlinx.serialization.Serializable

/**
 * Encoding and decoding go through AuthorSerializer instead of a generated serializer.
 */
@Serializable(with = AuthorSerializer::class)
data class Author(
    val id: String,
    val nameEN: String,
    val nameBG: String,
    val nameVI: String,
    val birthYear: Int? = null,
    val deathYear: Int? = null,
    val bioEN: String,
    val bioBG: String,
    val bioVI: String,
    val era: PhilosophicalEra? = null,
    val traditions: List<PhilosophicalTradition> = emptyList()
) {
    /**
     * Arguments follow the order EN, BG, VI, the same order bio uses.
     */
    fun name(language: SupportedLanguage): String =
        localized(language, nameEN, nameBG, nameVI)

    fun bio(language: SupportedLanguage): String =
        localized(language, bioEN, bioBG, bioVI)
}
