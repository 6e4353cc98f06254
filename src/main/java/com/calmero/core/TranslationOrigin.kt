/*
 * Kinds of translation origin, serialized under the lower-camel names given below rather than the
 * constant names.
 */
package com.calmero.core

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class TranslationOrigin {
    @SerialName("original") Original,
    @SerialName("publicDomain") PublicDomain,
    @SerialName("calmero") Calmero,
    @SerialName("external") External,
    @SerialName("unknown") Unknown,
}
