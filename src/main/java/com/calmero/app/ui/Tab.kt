/*
 * Lists the four tabs. Each pairs a UiText label with an outlined Material icon, and Today comes
 * first.
 */
package com.calmero.app.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.FavoriteBorder
import androidx.compose.material.icons.outlined.History
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.material.icons.outlined.WbSunny
import androidx.compose.ui.graphics.vector.ImageVector

internal enum class Tab(
    val text: UiText,
    val icon: ImageVector
) {
    /**
     * Ordinals and values() follow this declaration order, so reordering entries changes every
     * ordinal-based position.
     */
    Today(UiText.Today, Icons.Outlined.WbSunny),
    History(UiText.History, Icons.Outlined.History),
    Favorites(UiText.Favorites, Icons.Outlined.FavoriteBorder),
    Settings(UiText.Settings, Icons.Outlined.Settings)
}
