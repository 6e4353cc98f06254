/*
 * Holds raw authors and thoughts JSON, decoded on demand into a ThoughtRepository.
 */
package com.calmero.core

data class ContentSnapshot(
    val authorsJson: String,
    val thoughtsJson: String
) {
    fun decode(): ThoughtRepository = ThoughtRepository.decode(authorsJson, thoughtsJson)
}
