package com.calmero.app.data

import kotlinx.serialization.Serializable

/** Favorites are stored as entries (thought ID + save time). */
@Serializable
data class StoredFavorite(val thoughtID: String, val savedAt: Long)
