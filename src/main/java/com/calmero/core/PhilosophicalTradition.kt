/*
 * Enumerates 23 philosophical traditions, each serialized as its @SerialName string and mirrored
 * in rawValue, with a label for each supported language. Three private when-based getters hold the
 * English, Bulgarian and Vietnamese labels. displayName is the only public way to reach them, and
 * it hands all three to localized along with the caller's language. Labels are computed on demand
 * from string literals rather than stored, so the entries carry no per-language state.
 */
package com.calmero.core

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class PhilosophicalTradition(val rawValue: String) {
    @SerialName("stoicism")
    Stoicism("stoicism"),

    @SerialName("socratic")
    Socratic("socratic"),

    @SerialName("platonism")
    Platonism("platonism"),

    @SerialName("aristotelianism")
    Aristotelianism("aristotelianism"),

    @SerialName("epicureanism")
    Epicureanism("epicureanism"),

    @SerialName("cynicism")
    Cynicism("cynicism"),

    @SerialName("presocratic")
    Presocratic("presocratic"),

    @SerialName("confucianism")
    Confucianism("confucianism"),

    @SerialName("daoism")
    Daoism("daoism"),

    @SerialName("buddhism")
    Buddhism("buddhism"),

    @SerialName("humanism")
    Humanism("humanism"),

    @SerialName("rationalism")
    Rationalism("rationalism"),

    @SerialName("empiricism")
    Empiricism("empiricism"),

    @SerialName("enlightenment")
    Enlightenment("enlightenment"),

    @SerialName("utilitarianism")
    Utilitarianism("utilitarianism"),

    @SerialName("liberalism")
    Liberalism("liberalism"),

    @SerialName("romanticism")
    Romanticism("romanticism"),

    @SerialName("transcendentalism")
    Transcendentalism("transcendentalism"),

    @SerialName("existentialism")
    Existentialism("existentialism"),

    @SerialName("pragmatism")
    Pragmatism("pragmatism"),

    @SerialName("phenomenology")
    Phenomenology("phenomenology"),

    @SerialName("analytic")
    Analytic("analytic"),

    /**
     * Other is an ordinary entry with the serial name "other"; nothing in this enum maps unknown
     * serialized strings to it, so an unlisted name in input is left to the serializer's own
     * handling.
     */
    @SerialName("other")
    Other("other");

    /**
     * None of the three when blocks has an else branch, so adding a tradition will not compile
     * until every label getter lists it.
     */
    private val english: String
        get() = when (this) {
            Stoicism -> "Stoicism"
            Socratic -> "Socratic"
            Platonism -> "Platonism"
            Aristotelianism -> "Aristotelianism"
            Epicureanism -> "Epicureanism"
            Cynicism -> "Cynicism"
            // Display labels can differ from rawValue in spelling, hyphens and case, so rawValue
            // and the English label are not interchangeable.
            Presocratic -> "Pre-Socratic"
            Confucianism -> "Confucianism"
            Daoism -> "Daoism"
            Buddhism -> "Buddhism"
            Humanism -> "Humanism"
            Rationalism -> "Rationalism"
            Empiricism -> "Empiricism"
            Enlightenment -> "Enlightenment"
            Utilitarianism -> "Utilitarianism"
            Liberalism -> "Liberalism"
            Romanticism -> "Romanticism"
            Transcendentalism -> "Transcendentalism"
            Existentialism -> "Existentialism"
            Pragmatism -> "Pragmatism"
            Phenomenology -> "Phenomenology"
            Analytic -> "Analytic"
            Other -> "Other"
        }

    private val bulgarian: String
        get() = when (this) {
            Stoicism -> "Стоицизъм"
            Socratic -> "Сократическа"
            Platonism -> "Платонизъм"
            Aristotelianism -> "Аристотелизъм"
            Epicureanism -> "Епикурейство"
            Cynicism -> "Кинизъм"
            Presocratic -> "Предсократическа"
            Confucianism -> "Конфуцианство"
            Daoism -> "Даоизъм"
            Buddhism -> "Будизъм"
            Humanism -> "Хуманизъм"
            Rationalism -> "Рационализъм"
            Empiricism -> "Емпиризъм"
            Enlightenment -> "Просвещение"
            Utilitarianism -> "Утилитаризъм"
            Liberalism -> "Либерализъм"
            Romanticism -> "Романтизъм"
            Transcendentalism -> "Трансцендентализъм"
            Existentialism -> "Екзистенциализъм"
            Pragmatism -> "Прагматизъм"
            Phenomenology -> "Феноменология"
            Analytic -> "Аналитична"
            Other -> "Друга"
        }

    private val vietnamese: String
        get() = when (this) {
            Stoicism -> "Khắc kỷ"
            Socratic -> "Socrates"
            Platonism -> "Platon"
            Aristotelianism -> "Aristotle"
            Epicureanism -> "Epicurus"
            Cynicism -> "Hoài nghi cổ đại"
            Presocratic -> "Tiền Socrates"
            Confucianism -> "Nho giáo"
            Daoism -> "Đạo giáo"
            Buddhism -> "Phật giáo"
            Humanism -> "Nhân văn"
            Rationalism -> "Duy lý"
            Empiricism -> "Kinh nghiệm"
            Enlightenment -> "Khai sáng"
            Utilitarianism -> "Vị lợi"
            Liberalism -> "Tự do"
            Romanticism -> "Lãng mạn"
            Transcendentalism -> "Siêu nghiệm"
            Existentialism -> "Hiện sinh"
            Pragmatism -> "Thực dụng"
            Phenomenology -> "Hiện tượng học"
            Analytic -> "Phân tích"
            Other -> "Khác"
        }

    /**
     * Every call evaluates all three getters before localized receives them; each is a
     * constant-time when over literals, so the cost stays small.
     */
    fun displayName(language: SupportedLanguage): String =
        localized(
            language,
            english = english,
            bulgarian = bulgarian,
            vietnamese = vietnamese,
        )
}
