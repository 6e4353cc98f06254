/*
 * Holds the serializable list of IDs of thoughts already shown, empty by default.
 */
package com.calmero.core

import kotlinx.serialization.Serializable

@Serializable
data class ExplorationProgress(
    val shownThoughtIDs: List<String> = emptyList()
)
