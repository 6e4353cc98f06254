package com.calmero.app.data

import android.content.Context
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.PreferencesFactory
import androidx.datastore.preferences.preferencesDataStore

/**
 * A corrupt file is replaced by empty preferences, losing stored values instead of failing reads.
 */
internal val Context.calmeroPreferences by preferencesDataStore(
    name = "calmero",
    corruptionHandler = ReplaceFileCorruptionHandler { PreferencesFactory.createEmpty() }
)
