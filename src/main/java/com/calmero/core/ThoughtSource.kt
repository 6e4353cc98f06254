/*
 * Optional citation details for a thought; any field missing from the JSON becomes null.
 */
package com.calmero.core

import kotlinx.serialization.Serializable

@Serializable
data class ThoughtSource(
    val work: String? = null,
    val location: String? = null,
    val publication: String? = null,
    val sourceNote: String? = null,
    val translationNote: String? = null,
)
