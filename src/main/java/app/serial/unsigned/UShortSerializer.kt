package app.serial.unsigned

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.InlinePrimitiveDescriptor

/**
 * One shared descriptor instance serves every kotlin.UShort field.
 */
object UShortSerializer : KSerializer<UShort> {
    // Inline descriptor for kotlin.UShort, backed by the Short serializer
    override val descriptor: SerialDescriptor = InlinePrimitiveDescriptor("kotlin.UShort", Short.serializer())
}
