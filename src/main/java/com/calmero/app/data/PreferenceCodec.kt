/*
 * Decodes stored preference JSON leniently: favorites into StoredFavorite entries and exploration
 * into a map of string lists. Null, unparsable or wrongly shaped input yields an empty result
 * instead of throwing.
 */
package com.calmero.app.data

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull

object PreferenceCodec {
    val json = Json { ignoreUnknownKeys = true }

    fun favorites(raw: String?): List<StoredFavorite> {
        if (raw == null) return emptyList()
        val array = runCatching { json.parseToJsonElement(raw) as? JsonArray }.getOrNull() ?: return emptyList()
        // Entries that fail to decode or have a blank thoughtID are dropped, and for a repeated ID
        // the first entry wins, so IDs [a, b, a] give [a, b].
        return array
            .mapNotNull { runCatching { json.decodeFromJsonElement(StoredFavorite.serializer(), it) }.getOrNull() }
            .filter { it.thoughtID.isNotBlank() }
            .distinctBy { it.thoughtID }
    }

    fun exploration(raw: String?): Map<String, List<String>> {
        if (raw == null) return emptyMap()
        val object_ = runCatching { json.parseToJsonElement(raw) as? JsonObject }.getOrNull() ?: return emptyMap()
        // Keys whose value is not an array are skipped, and only non-blank strings survive,
        // deduplicated: ["x", 3, "", "x"] becomes ["x"].
        return object_.mapNotNull { (key, value) ->
            val array = value as? JsonArray ?: return@mapNotNull null
            key to array
                .mapNotNull { element ->
                    (element as? JsonPrimitive)?.takeIf { it.isString }?.contentOrNull?.takeIf { it.isNotBlank() }
                }
                .distinct()
        }.toMap()
    }
}
