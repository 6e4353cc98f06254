package com.calmero.core

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

// Decodes author and thought lists from JSON text.
object ContentJson {
    // Keys not known to the models are ignored.
    val format: Json = Json { ignoreUnknownKeys = true }

    /**
     * The top level must be a JSON array. Malformed text or a missing required field throws.
     */
    fun decodeAuthors(json: String): List<Author> =
        format.decodeFromString(ListSerializer(Author.serializer()), json)

    fun decodeThoughts(json: String): List<Thought> =
        format.decodeFromString(ListSerializer(Thought.serializer()), json)
}
