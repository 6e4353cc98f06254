/*
 * Builds minimal authors and thoughts whose names and texts are made from the id, so tests can
 * predict strings such as "a BG" or "t en". Every other field gets a fixed filler, and thoughts
 * are verified unless a test says otherwise.
 */
package com.calmero.core

internal fun author(id: String, era: PhilosophicalEra? = null, vararg traditions: PhilosophicalTradition) = Author(
    id = id, nameEN = "$id EN", nameBG = "$id BG", nameVI = "$id VI",
    bioEN = "bio", bioBG = "био", bioVI = "tiểu sử", era = era, traditions = traditions.toList(),
)

internal fun thought(id: String, authorID: String, vararg categories: ThoughtCategory, verified: Boolean = true) = Thought(
    id = id, authorID = authorID, textEN = "$id en", textBG = "$id bg", textVI = "$id vi",
    explanationEN = "e", explanationBG = "д", explanationVI = "g", verified = verified, categories = categories.toList(),
)
