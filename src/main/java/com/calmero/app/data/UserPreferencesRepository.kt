/*
 * Persists user settings in one Preferences DataStore and publishes them as a flow of
 * UserPreferences snapshots built by snapshot. Each write method runs a single edit transaction
 * that reads the current stored value, applies a rule or decoding step, and writes back the
 * result, so each call's read-modify-write is atomic. Languages and filter selections are stored
 * as string sets of raw values. Exploration records and favorites are stored as JSON strings
 * through PreferenceCodec.
 */
package com.calmero.app.data

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.calmero.app.BuildConfig
import com.calmero.core.ExplorationFilter
import com.calmero.core.PhilosophicalEra
import com.calmero.core.PhilosophicalTradition
import com.calmero.core.SupportedLanguage
import com.calmero.core.ThoughtCategory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.serialization.encodeToString
import java.io.IOException

/**
 * The property delegate yields one shared store per process for this name, and a corrupted file is
 * replaced with empty preferences rather than failing every read.
 */
internal val Context.calmeroPreferences by preferencesDataStore(
    name = "calmero",
    corruptionHandler = ReplaceFileCorruptionHandler { emptyPreferences() }
)

class UserPreferencesRepository internal constructor(
    private val dataStore: DataStore<Preferences>,
) {
    // Goes through applicationContext so the store is tied to the application rather than to the
    // caller's component.
    constructor(context: Context) : this(context.applicationContext.calmeroPreferences)

    // distinctUntilChanged relies on data-class equality, so edits that leave every decoded field
    // unchanged produce no new emission.
    val preferences: Flow<UserPreferences> = dataStore.data
        // An unreadable store is treated as empty; any other failure propagates.
        .catch { error ->
            if (error is IOException) emit(emptyPreferences()) else throw error
        }
        .map(::snapshot)
        .distinctUntilChanged()

    // Returns false and writes nothing when PreferenceRules.setLanguage rejects the change by
    // returning null. The initial true is always overwritten inside the edit, and an exception
    // from edit propagates instead of returning.
    suspend fun setLanguage(language: SupportedLanguage, enabled: Boolean): Boolean {
        var accepted = true
        dataStore.edit { stored ->
            val current = PreferenceRules.languages(stored[Keys.languages])
            val updated = PreferenceRules.setLanguage(current, language, enabled)
            accepted = updated != null
            if (updated != null) {
                stored[Keys.languages] = updated.map { it.rawValue }.toSet()
            }
        }
        return accepted
    }

    // All three sets are replaced together, so an empty selection is stored as an empty set rather
    // than leaving the previous one.
    suspend fun setFilter(filter: ExplorationFilter) {
        dataStore.edit { stored ->
            stored[Keys.categories] = filter.categories.map { it.rawValue }.toSet()
            stored[Keys.eras] = filter.eras.map { it.rawValue }.toSet()
            stored[Keys.traditions] = filter.traditions.map { it.rawValue }.toSet()
        }
    }

    suspend fun saveExplorationProgress(
        dayPrefix: String,
        stateKey: String,
        ids: List<String>,
    ) {
        // The regex checks only the digit shape, so a day such as 9999-99-99 still passes.
        require(Regex("""\d{4}-\d{2}-\d{2}""").matches(dayPrefix)) {
            "Expected a local yyyy-MM-dd day"
        }
        // Keys have the form "<day>|<state>"; the trailing bar keeps one day's prefix from
        // matching a longer key by accident.
        require(stateKey.startsWith("$dayPrefix|")) {
            "Exploration state must belong to its day"
        }
        dataStore.edit { stored ->
            // Only records of the given day are kept.
            val records = PreferenceCodec.exploration(stored[Keys.exploration])
                .filterKeys { it.startsWith("$dayPrefix|") }
                .toMutableMap()
            // Blank IDs are dropped and duplicates collapse to their first occurrence, so ["a",
            // "", "a", "b"] is stored as ["a", "b"], replacing any earlier list for this key.
            records[stateKey] = ids.filter { it.isNotBlank() }.distinct()
            stored[Keys.exploration] = PreferenceCodec.json.encodeToString(records)
        }
    }

    // Drops records from every other day and rewrites the JSON only when something was actually
    // removed.
    suspend fun pruneExplorationProgress(dayPrefix: String) {
        dataStore.edit { stored ->
            val records = PreferenceCodec.exploration(stored[Keys.exploration])
            val currentDay = records.filterKeys { it.startsWith("$dayPrefix|") }
            if (records != currentDay) {
                stored[Keys.exploration] = PreferenceCodec.json.encodeToString(currentDay)
            }
        }
    }

    suspend fun toggleFavorite(
        id: String,
        nowEpochMillis: Long = System.currentTimeMillis(),
        isPremium: Boolean = false,
    ): FavoriteToggleResult {
        require(id.isNotBlank()) { "A favorite needs a stable thought ID" }
        // The initial value is always replaced inside the edit. If the edit throws, the exception
        // propagates instead.
        var result = FavoriteToggleResult.LIMIT_REACHED
        dataStore.edit { stored ->
            // The premium entitlement is only honoured in debug builds.
            val update = PreferenceRules.toggleFavorite(
                favorites = PreferenceCodec.favorites(stored[Keys.favorites]),
                id = id,
                savedAt = nowEpochMillis,
                allowUnlimited = BuildConfig.DEBUG && isPremium,
            )
            result = update.result
            stored[Keys.favorites] = PreferenceCodec.json.encodeToString(update.favorites)
        }
        return result
    }

    // Removes every entry with this ID; an unknown ID leaves the list unchanged, but it is still
    // rewritten.
    suspend fun removeFavorite(id: String) {
        dataStore.edit { stored ->
            val favorites = PreferenceCodec.favorites(stored[Keys.favorites])
                .filterNot { it.thoughtID == id }
            stored[Keys.favorites] = PreferenceCodec.json.encodeToString(favorites)
        }
    }

    suspend fun moveFavorite(id: String, delta: Int) {
        dataStore.edit { stored ->
            val moved = PreferenceRules.moveFavorite(
                favorites = PreferenceCodec.favorites(stored[Keys.favorites]),
                id = id,
                delta = delta,
            )
            stored[Keys.favorites] = PreferenceCodec.json.encodeToString(moved)
        }
    }

    suspend fun setOnboardingComplete(complete: Boolean = true) {
        dataStore.edit { it[Keys.onboarding] = complete }
    }

    // Raw values that match no enum entry are silently dropped by filtering the entries. Each
    // resulting set keeps enum declaration order, and a missing onboarding key reads as false.
    internal fun snapshot(stored: Preferences): UserPreferences = UserPreferences(
        enabledLanguages = PreferenceRules.languages(stored[Keys.languages]),
        filter = ExplorationFilter(
            categories = ThoughtCategory.entries.filter { it.rawValue in stored[Keys.categories].orEmpty() }.toSet(),
            eras = PhilosophicalEra.entries.filter { it.rawValue in stored[Keys.eras].orEmpty() }.toSet(),
            traditions = PhilosophicalTradition.entries.filter { it.rawValue in stored[Keys.traditions].orEmpty() }.toSet(),
        ),
        explorationRecords = PreferenceCodec.exploration(stored[Keys.exploration]),
        favorites = PreferenceCodec.favorites(stored[Keys.favorites]),
        onboardingComplete = stored[Keys.onboarding] ?: false,
    )

    // These names are the persisted keys, so renaming one leaves previously saved data unreadable
    // under the new name.
    private object Keys {
        val languages = stringSetPreferencesKey("enabled_languages")
        val categories = stringSetPreferencesKey("filter_categories")
        val eras = stringSetPreferencesKey("filter_eras")
        val traditions = stringSetPreferencesKey("filter_traditions")
        val exploration = stringPreferencesKey("daily_exploration_progress")
        val favorites = stringPreferencesKey("favorite_thoughts")
        val onboarding = booleanPreferencesKey("has_completed_onboarding")
    }

    companion object {
        const val FREE_FAVORITES_LIMIT = 4
    }
}
