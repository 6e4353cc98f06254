/*
 * Decides which thoughts pass the chosen categories, eras and traditions, where an empty set
 * places no limit on that dimension. Categories are checked on the thought itself, while eras and
 * traditions are checked on its author, looked up in the repository. A thought must match at least
 * one value in every non-empty set.
 */
package com.calmero.core

import kotlinx.serialization.Serializable

@Serializable
data class ExplorationFilter(
    val categories: Set<ThoughtCategory> = emptySet(),
    val eras: Set<PhilosophicalEra> = emptySet(),
    val traditions: Set<PhilosophicalTradition> = emptySet()
) {
    val isEmpty: Boolean
        get() = categories.isEmpty() && eras.isEmpty() && traditions.isEmpty()

    fun matches(thought: Thought, repository: ThoughtRepository): Boolean {
        if (categories.isNotEmpty() && thought.categories.none { it in categories }) {
            return false
        }

        val author = repository.author(thought.authorID)
        if (author == null) {
            // A thought whose author is not found passes only when no era and no tradition is
            // selected.
            return eras.isEmpty() && traditions.isEmpty()
        }

        if (eras.isNotEmpty() && author.era !in eras) {
            return false
        }

        if (traditions.isNotEmpty() && author.traditions.none { it in traditions }) {
            return false
        }

        return true
    }

    fun filteredThoughts(repository: ThoughtRepository): List<Thought> =
        repository.thoughts.filter { matches(it, repository) }

    val stableSignature: String
        get() {
            val sortedCategories = categories.map { it.rawValue }.sorted()
            val sortedEras = eras.map { it.rawValue }.sorted()
            val sortedTraditions = traditions.map { it.rawValue }.sorted()
            // Sorting makes the signature independent of set order; for example, categories
            // "b","a" with no eras or traditions give "a,b||".
            return listOf(
                sortedCategories.joinToString(","),
                sortedEras.joinToString(","),
                sortedTraditions.joinToString(",")
            ).joinToString("|")
        }
}
