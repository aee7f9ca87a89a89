/*
 * Serializes UShort for kotlinx.serialization by reinterpreting its 16 bits as a signed Short. Any
 * format that can carry a Short can then carry a UShort.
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
object UShortSerializer : KSerializer<UShort> {
    // Inline descriptor for kotlin.UShort, backed by the Short serializer
    override val descriptor: SerialDescriptor = InlinePrimitiveDescriptor("kotlin.UShort", Short.serializer())

    /**
     * toShort keeps the same 16 bits, so 65535u is written as -1 and 32768u as -32768. toUShort on
     * decode restores the original value.
     */
    override fun serialize(encoder: Encoder, value: UShort) = encoder.encodeInline(descriptor).encodeShort(value.toShort())

    override fun deserialize(decoder: Decoder): UShort = decoder.decodeInline(descriptor).decodeShort().toUShort()
}
