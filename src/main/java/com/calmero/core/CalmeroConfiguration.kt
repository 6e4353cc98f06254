/*
 * Holds two shared integer limits as compile-time constants for the app.
 */
package com.calmero.core

object CalmeroConfiguration {
    const val additionalThoughtsPerDay = 8
    const val historyLimit = 16
}
