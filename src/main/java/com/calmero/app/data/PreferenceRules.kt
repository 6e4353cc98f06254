/*
 * Holds pure rules for preference lists: languages are read from raw codes and toggled while
 * keeping at least one, and favorites are toggled under a size cap or moved by an offset. Language
 * results always follow SupportedLanguage declaration order, whatever order the input had.
 */
package com.calmero.app.data

import com.calmero.core.SupportedLanguage

object PreferenceRules {
    val defaultLanguages = listOf(SupportedLanguage.English, SupportedLanguage.Bulgarian)

    fun languages(raw: Set<String>?): List<SupportedLanguage> {
        val set = raw.orEmpty()
        // Unknown codes are ignored, and when none match, both defaults are returned.
        return SupportedLanguage.entries.filter { set.contains(it.rawValue) }.ifEmpty { defaultLanguages }
    }

    fun setLanguage(current: List<SupportedLanguage>, language: SupportedLanguage, enabled: Boolean): List<SupportedLanguage>? {
        val selected = current.ifEmpty { defaultLanguages }.toSet()
        // Null means the change is refused because it would leave no language selected.
        if (!enabled && selected.contains(language) && selected.size == 1) return null
        val next = if (enabled) selected + language else selected - language
        return SupportedLanguage.entries.filter { next.contains(it) }
    }

    fun toggleFavorite(
        favorites: List<StoredFavorite>,
        id: String,
        savedAt: Long,
        allowUnlimited: Boolean,
    ): FavoriteUpdate {
        if (favorites.any { it.thoughtID == id }) {
            return FavoriteUpdate(favorites.filter { it.thoughtID != id }, FavoriteToggleResult.REMOVED)
        }
        // The cap is four: adding a fifth is refused and the list comes back unchanged.
        if (!allowUnlimited && favorites.size >= 4) {
            return FavoriteUpdate(favorites, FavoriteToggleResult.LIMIT_REACHED)
        }
        // New favorites go first, so the list stays newest-first.
        return FavoriteUpdate(listOf(StoredFavorite(id, savedAt)) + favorites, FavoriteToggleResult.ADDED)
    }

    fun moveFavorite(favorites: List<StoredFavorite>, id: String, delta: Int): List<StoredFavorite> {
        val current = favorites.indexOfFirst { it.thoughtID == id }
        if (current < 0 || delta == 0) return favorites
        // Long arithmetic keeps a huge delta from overflowing Int before clamping; index 1 with
        // delta -5 in three items lands at 0.
        val destination = (current.toLong() + delta).coerceIn(0L, favorites.lastIndex.toLong()).toInt()
        if (current == destination) return favorites
        return favorites.toMutableList().apply { add(destination, removeAt(current)) }
    }

    data class FavoriteUpdate(
        val favorites: List<StoredFavorite>,
        val result: FavoriteToggleResult,
    )
}
