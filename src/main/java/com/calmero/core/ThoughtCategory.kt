package com.calmero.core

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each case's serial name and rawValue are spelled the same. Change both together, or JSON
 * decoding and rawValue lookups will disagree.
 */
@Serializable
enum class ThoughtCategory(val rawValue: String) {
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
     * The when has no else branch, so a new case will not compile until it gets a display name.
     */
    fun displayName(language: SupportedLanguage): String = when (this) {
        Life -> language.localized("Life", "Живот", "Cuộc sống")
        Wisdom -> language.localized("Wisdom", "Мъдрост", "Trí tuệ")
        Stoicism -> language.localized("Stoicism", "Стоицизъм", "Khắc kỷ")
        Happiness -> language.localized("Happiness", "Щастие", "Hạnh phúc")
        Courage -> language.localized("Courage", "Смелост", "Can đảm")
        Love -> language.localized("Love", "Любов", "Tình yêu")
        Knowledge -> language.localized("Knowledge", "Знание", "Tri thức")
        Freedom -> language.localized("Freedom", "Свобода", "Tự do")
        Adversity -> language.localized("Adversity", "Несгоди", "Nghịch cảnh")
        SelfKnowledge -> language.localized("Self-knowledge", "Самопознание", "Tự hiểu mình")
    }
}
