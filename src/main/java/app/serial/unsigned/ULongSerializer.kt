/*
 * Serializes ULong for kotlinx.serialization by reinterpreting its 64 bits as a signed Long. Any
 * format that can carry a Long can then carry a ULong.
 */
package app.serial.unsigned

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.InlinePrimitiveDescriptor

@OptIn(InternalSerializationApi::class)
object ULongSerializer : KSerializer<ULong> {
    // Inline descriptor for kotlin.ULong, backed by the Long serializer
    override val descriptor: SerialDescriptor = InlinePrimitiveDescriptor("kotlin.ULong", Long.serializer())

    /**
     * Values above Long.MAX_VALUE are written as negative numbers, so ULong.MAX_VALUE becomes -1.
     * toULong on decode restores the original value.
     */
    override fun serialize(encoder: Encoder, value: ULong) = encoder.encodeInline(descriptor).encodeLong(value.toLong())

    override fun deserialize(decoder: Decoder): ULong = decoder.decodeInline(descriptor).decodeLong().toULong()
}
