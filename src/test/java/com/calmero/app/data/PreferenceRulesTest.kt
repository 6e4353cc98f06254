/*
 * Checks the pure rules behind stored preferences, with no storage involved. The rules cover
 * toggling favorites under the free limit of four, moving a favorite by a signed offset, reading
 * and changing the language selection, and decoding stored favorites. The favorites() helper gives
 * each id its index as savedAt, so expected lists can be written by id alone.
 */
package com.calmero.app.data

import com.calmero.core.SupportedLanguage.Bulgarian
import com.calmero.core.SupportedLanguage.English
import com.calmero.core.SupportedLanguage.Vietnamese
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class PreferenceRulesTest {
    private fun favorites(vararg ids: String) = ids.mapIndexed { index, id -> StoredFavorite(id, index.toLong()) }

    private fun List<StoredFavorite>.ids() = map { it.thoughtID }

    @Test
    fun toggleAddsANewFavoriteToTheFrontAndRemovesAnExistingOne() {
        // The new id goes to the front with the given savedAt, and "a" keeps its savedAt of 0.
        val added = PreferenceRules.toggleFavorite(favorites("a"), "b", savedAt = 7L, allowUnlimited = false)
        assertEquals(FavoriteToggleResult.ADDED, added.result)
        assertEquals(listOf(StoredFavorite("b", 7L), StoredFavorite("a", 0L)), added.favorites)

        val removed = PreferenceRules.toggleFavorite(added.favorites, "a", savedAt = 8L, allowUnlimited = false)
        assertEquals(FavoriteToggleResult.REMOVED, removed.result)
        assertEquals(listOf("b"), removed.favorites.ids())
    }

    @Test
    fun fourFreeFavoritesRefuseAFifthButStillLetOneGo() {
        val full = favorites("a", "b", "c", "d")
        // With four stored and no unlimited allowance, the fifth is refused and the list comes
        // back equal. Removing still works at the limit, and allowUnlimited = true takes a fifth.
        val refused = PreferenceRules.toggleFavorite(full, "e", savedAt = 1L, allowUnlimited = false)
        assertEquals(FavoriteToggleResult.LIMIT_REACHED, refused.result)
        assertEquals(full, refused.favorites)
        assertEquals(FavoriteToggleResult.REMOVED, PreferenceRules.toggleFavorite(full, "d", 1L, allowUnlimited = false).result)
        assertEquals(5, PreferenceRules.toggleFavorite(full, "e", 1L, allowUnlimited = true).favorites.size)
    }

    @Test
    fun moveShiftsWithinTheListAndLeavesUnknownIDsAlone() {
        val list = favorites("a", "b", "c")
        // Moves clamp at the ends. "c" moved by -5 lands first, "a" moved by Int.MAX_VALUE lands
        // last, and an unknown id returns the list unchanged.
        assertEquals(listOf("b", "a", "c"), PreferenceRules.moveFavorite(list, "a", 1).ids())
        assertEquals(listOf("c", "a", "b"), PreferenceRules.moveFavorite(list, "c", -5).ids())
        assertEquals(listOf("b", "c", "a"), PreferenceRules.moveFavorite(list, "a", Int.MAX_VALUE).ids())
        assertEquals(list, PreferenceRules.moveFavorite(list, "x", 1))
    }

    @Test
    fun storedLanguagesFollowDeclarationOrderAndFallBackToTheDefaults() {
        // Unknown names are dropped, and the result follows the enum's declaration order, not the
        // set's. Null, or a set with nothing known, gives English and Bulgarian.
        assertEquals(listOf(English, Vietnamese), PreferenceRules.languages(setOf("vietnamese", "english", "klingon")))
        assertEquals(listOf(English, Bulgarian), PreferenceRules.languages(null))
        assertEquals(listOf(English, Bulgarian), PreferenceRules.languages(setOf("klingon")))
    }

    @Test
    fun setLanguageNeverLeavesTheSelectionEmpty() {
        // Turning off the only selected language returns null, which is a refusal. Turning one on
        // inserts it in declaration order, so English comes before Vietnamese. An empty selection
        // with English turned off comes back as Bulgarian alone.
        assertNull(PreferenceRules.setLanguage(listOf(Bulgarian), Bulgarian, enabled = false))
        assertEquals(listOf(English, Vietnamese), PreferenceRules.setLanguage(listOf(Vietnamese), English, enabled = true))
        assertEquals(listOf(Bulgarian), PreferenceRules.setLanguage(emptyList(), English, enabled = false))
    }

    @Test
    fun storedFavoritesDecodeLeniently() {
        // Null, text that isn't JSON, and a JSON object that isn't an array all decode to an empty
        // list. Inside an array, an entry with a blank id, an entry without the fields and a
        // repeated id are all dropped, and the first "a", with savedAt 1, is the one kept.
        listOf(null, "not json", "{}").forEach { assertEquals(emptyList<StoredFavorite>(), PreferenceCodec.favorites(it)) }
        val raw = """[{"thoughtID":"a","savedAt":1},{"thoughtID":" ","savedAt":2},{"bad":true},""" +
            """{"thoughtID":"a","savedAt":3},{"thoughtID":"b","savedAt":4}]"""
        assertEquals(listOf(StoredFavorite("a", 1L), StoredFavorite("b", 4L)), PreferenceCodec.favorites(raw))
    }
}
