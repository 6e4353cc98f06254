/*
 * Builds plain share text with one quoted block per requested language, in list order, followed by
 * a fixed app line.
 */
package com.calmero.core

object ShareContentService {
    fun text(content: DailyThoughtContent, languages: List<SupportedLanguage>): String {
        val quoteBlocks = languages.map { language ->
            val quote = content.thought.text(language)
            // Bulgarian gets low-high quotes, while every other language gets curly double quotes.
            val open = if (language == SupportedLanguage.Bulgarian) "„" else "“"
            val close = if (language == SupportedLanguage.Bulgarian) "“" else "”"
            "$open$quote${close}\n\n— ${content.author.name(language)}"
        }
        val lines = quoteBlocks + listOf("Calmero · Android App")
        return lines.joinToString("\n\n")
    }
}
