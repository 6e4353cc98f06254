/*
 * Checks decoded authors and thoughts for content problems and returns every problem as a
 * ContentValidationIssue instead of stopping at the first. Authors are scanned first so that all
 * their IDs are known before thoughts check their author references. Issues come out in record
 * order, with authors before thoughts, and one record can yield several issues.
 */
package com.calmero.core

object ContentValidator {
    fun validate(authors: List<Author>, thoughts: List<Thought>): List<ContentValidationIssue> {
        val issues = mutableListOf<ContentValidationIssue>()
        // An insertion-ordered set of every author ID seen, which the thought loop later reuses
        // for its author lookup.
        val authorIDs = linkedSetOf<String>()

        for (author in authors) {
            // add returns false only for a repeat, so the first occurrence passes and each later
            // copy gets its own issue; three authors with ID "a" give two issues.
            if (!authorIDs.add(author.id)) {
                issues += issue(author.id, "id", "Duplicate Author ID: ${author.id}")
            }

            val fields = mapOf(
                "id" to author.id,
                "nameEN" to author.nameEN,
                "nameBG" to author.nameBG,
                "nameVI" to author.nameVI,
                "bioEN" to author.bioEN,
                "bioBG" to author.bioBG,
                "bioVI" to author.bioVI
            )
            // isBlank matches both empty and whitespace-only strings, and each blank field becomes
            // a separate issue named by its map key.
            issues += fields
                .filterValues(String::isBlank)
                .keys
                .map { issue(author.id, it, "Author ${author.id} has an empty $it") }
        }

        val thoughtIDs = linkedSetOf<String>()
        for (thought in thoughts) {
            if (!thoughtIDs.add(thought.id)) {
                issues += issue(thought.id, "id", "Duplicate Thought ID: ${thought.id}")
            }
            // This set is complete because every author was added before this loop, so a reference
            // to a duplicated author still resolves.
            if (thought.authorID !in authorIDs) {
                issues += issue(
                    thought.id,
                    "authorID",
                    "Thought ${thought.id} references missing author ${thought.authorID}"
                )
            }

            val fields = mapOf(
                "id" to thought.id,
                "authorID" to thought.authorID,
                "textEN" to thought.textEN,
                "textBG" to thought.textBG,
                "textVI" to thought.textVI,
                "explanationEN" to thought.explanationEN,
                "explanationBG" to thought.explanationBG,
                "explanationVI" to thought.explanationVI
            )
            issues += fields
                .filterValues(String::isBlank)
                .keys
                .map { issue(thought.id, it, "Thought ${thought.id} has an empty $it") }
            if (thought.categories.isEmpty()) {
                issues += issue(
                    thought.id,
                    "categories",
                    "Thought ${thought.id} must have at least one category"
                )
            }
            // This fires only when original text is present; a whitespace-only language is then
            // reported twice, here and again as a whitespace-only optional field.
            if (!thought.originalText.isNullOrBlank() && thought.originalLanguage.isNullOrBlank()) {
                issues += issue(
                    thought.id,
                    "originalLanguage",
                    "Thought ${thought.id} has original text without an original language"
                )
            }
            val details = thought.sourceDetails
            val optionalValues = mapOf(
                "originalText" to thought.originalText,
                "originalLanguage" to thought.originalLanguage,
                "source" to thought.source,
                "sourceWork" to thought.sourceWork,
                "sourceDetails.work" to details?.work,
                "sourceDetails.location" to details?.location,
                "sourceDetails.publication" to details?.publication,
                "sourceDetails.sourceNote" to details?.sourceNote,
                "sourceDetails.translationNote" to details?.translationNote
            )
            // Null optional values are allowed and only non-null blank ones are flagged; a null
            // sourceDetails makes all five of its entries null, so none of them are reported.
            issues += optionalValues
                .filterValues { it != null && it.isBlank() }
                .keys
                .map {
                    issue(
                        thought.id,
                        it,
                        "Record ${thought.id} contains a whitespace-only optional field: $it"
                    )
                }
        }

        // Empty input lists, or fully valid ones, give an empty list.
        return issues
    }

    private fun issue(id: String, field: String, description: String) = ContentValidationIssue(
        recordID = id,
        field = field,
        description = description
    )
}
