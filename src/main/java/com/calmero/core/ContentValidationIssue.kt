/*
 * One validation finding: the record ID, the offending field name and a readable message.
 */
package com.calmero.core

data class ContentValidationIssue(
    val recordID: String,
    val field: String,
    val description: String
)
