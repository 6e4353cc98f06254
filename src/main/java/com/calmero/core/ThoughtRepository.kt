/*
 * Holds authors and thoughts, validates them once when built, and serves id lookups from maps
 * built at the same time.
 */
package com.calmero.core

class ThoughtRepository(
    val authors: List<Author>,
    val thoughts: List<Thought>,
) {
    val validationIssues: List<ContentValidationIssue> = ContentValidator.validate(authors, thoughts)

    /**
     * groupBy keeps list order, so when an id repeats, the first entry wins and later ones can't
     * be looked up.
     */
    private val authorsById: Map<String, Author> = authors.groupBy { it.id }.mapValues { it.value.first() }
    private val thoughtsById: Map<String, Thought> = thoughts.groupBy { it.id }.mapValues { it.value.first() }

    fun author(id: String): Author? = authorsById[id]

    fun thought(id: String): Thought? = thoughtsById[id]

    companion object {
        fun decode(authorsJson: String, thoughtsJson: String): ThoughtRepository = ThoughtRepository(
            authors = ContentJson.decodeAuthors(authorsJson),
            thoughts = ContentJson.decodeThoughts(thoughtsJson),
        )
    }
}
