/*
 * Runs the repository against a real DataStore file in a temporary folder to check that
 * exploration progress is kept for one day only. Saving for a new day drops the older record, and
 * a key from another day is rejected. Pruning by a later day clears whatever is left.
 */
package com.calmero.app.data

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

class UserPreferencesRepositoryTest {
    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun explorationProgressKeepsOnlyItsOwnDay() = runBlocking {
        val repository = UserPreferencesRepository(
            PreferenceDataStoreFactory.create { File(folder.root, "calmero.preferences_pb") }
        )
        repository.saveExplorationProgress("2026-12-13", "2026-12-13|||", listOf("a"))
        // The ids are cleaned on save, so the blank id and the repeated "b" go. The 12-13 record
        // is gone too, because this save is for 12-14.
        repository.saveExplorationProgress("2026-12-14", "2026-12-14|love||", listOf("b", " ", "b", "c"))
        assertEquals(mapOf("2026-12-14|love||" to listOf("b", "c")), repository.preferences.first().explorationRecords)

        // The key starts with a day other than the one passed, so the save must throw. The inner
        // runBlocking is needed because assertThrows takes a plain lambda, not a suspending one.
        assertThrows(IllegalArgumentException::class.java) {
            runBlocking { repository.saveExplorationProgress("2026-12-14", "2026-12-15|||", listOf("d")) }
        }
        repository.pruneExplorationProgress("2026-12-15")
        assertEquals(emptyMap<String, List<String>>(), repository.preferences.first().explorationRecords)
    }
}
