/*
 * Outcomes of toggling a favorite, including refusal at the limit.
 */
package com.calmero.app.data

enum class FavoriteToggleResult {
    ADDED,
    REMOVED,
    LIMIT_REACHED,
}
