/*
 * Defines the fixed set of thought categories, each using one string as both its JSON name and
 * rawValue, and gives every category a label in the requested language.
 */
package com.calmero.core

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ThoughtCategory(val rawValue: String) {
    /**
     * The SerialName and rawValue strings must stay identical, so decoded content and code that
     * reads rawValue agree on each category.
     */
    @SerialName("life") Life("life"),
    @SerialName("wisdom") Wisdom("wisdom"),
    @SerialName("stoicism") Stoicism("stoicism"),
    @SerialName("happiness") Happiness("happiness"),
    @SerialName("courage") Courage("courage"),
    @SerialName("love") Love("love"),
    @SerialName("knowledge") Knowledge("knowledge"),
    @SerialName("freedom") Freedom("freedom"),
    @SerialName("adversity") Adversity("adversity"),
    @SerialName("selfKnowledge") SelfKnowledge("selfKnowledge");

    /**
     * The when covers every entry without an else, so a new category won't compile until it gets a
     * label here; each branch gives localized the English, Bulgarian and Vietnamese labels in that
     * order.
     */
    fun displayName(language: SupportedLanguage): String = when (this) {
        Life -> localized(language, "Life", "Живот", "Cuộc sống")
        Wisdom -> localized(language, "Wisdom", "Мъдрост", "Trí tuệ")
        Stoicism -> localized(language, "Stoicism", "Стоицизъм", "Khắc kỷ")
        Happiness -> localized(language, "Happiness", "Щастие", "Hạnh phúc")
        Courage -> localized(language, "Courage", "Смелост", "Can đảm")
        Love -> localized(language, "Love", "Любов", "Tình yêu")
        Knowledge -> localized(language, "Knowledge", "Знание", "Tri thức")
        Freedom -> localized(language, "Freedom", "Свобода", "Tự do")
        Adversity -> localized(language, "Adversity", "Несгоди", "Nghịch cảnh")
        SelfKnowledge -> localized(language, "Self-knowledge", "Самопознание", "Tự hiểu mình")
    }
}
