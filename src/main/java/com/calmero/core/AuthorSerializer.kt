/*
 * Maps Author to and from the serial form by sending both directions through the generated
 * AuthorRecord serializer. Decoding reads a record, then copies every field into an Author.
 * Encoding builds a record from the Author's fields and writes it.
 */
package com.calmero.core

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

// Serializes Author through AuthorRecord; missing traditions decode as an empty list.
object AuthorSerializer : KSerializer<Author> {
    /**
     * Reusing the record's descriptor gives Author exactly AuthorRecord's wire shape, field names
     * included.
     */
    override val descriptor: SerialDescriptor = AuthorRecord.serializer().descriptor

    override fun deserialize(decoder: Decoder): Author {
        val record = decoder.decodeSerializableValue(AuthorRecord.serializer())

        // Traditions is the only field whose shape changes. A null or omitted list becomes empty,
        // so after a round trip it is written as an empty list instead of being left out.
        return Author(
            id = record.id,
            nameEN = record.nameEN,
            nameBG = record.nameBG,
            nameVI = record.nameVI,
            birthYear = record.birthYear,
            deathYear = record.deathYear,
            bioEN = record.bioEN,
            bioBG = record.bioBG,
            bioVI = record.bioVI,
            era = record.era,
            traditions = record.traditions ?: emptyList(),
        )
    }

    override fun serialize(encoder: Encoder, value: Author) {
        encoder.encodeSerializableValue(
            AuthorRecord.serializer(),
            AuthorRecord(
                id = value.id,
                nameEN = value.nameEN,
                nameBG = value.nameBG,
                nameVI = value.nameVI,
                birthYear = value.birthYear,
                deathYear = value.deathYear,
                bioEN = value.bioEN,
                bioBG = value.bioBG,
                bioVI = value.bioVI,
                era = value.era,
                traditions = value.traditions,
            )
        )
    }
}
