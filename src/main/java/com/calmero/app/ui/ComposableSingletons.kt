/*
 * Holds two fixed composable lambdas: one draws nothing, the other an outlined lock icon.
 */
package com.calmero.app.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Lock
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal object ComposableSingletons {
    val emptyContent: @Composable () -> Unit = {
    }

    /**
     * A null content description makes accessibility services treat the icon as decorative.
     */
    val lockIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Outlined.Lock,
            contentDescription = null
        )
    }
}
