/*
 * Flat serializable form of an author, holding English, Bulgarian and Vietnamese names and bios.
 */
package com.calmero.core

import kotlinx.serialization.Serializable

/**
 * Null defaults let the JSON omit the years, era and traditions.
 */
@Serializable
internal data class AuthorRecord(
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
    val traditions: List<PhilosophicalTradition>? = null,
)
