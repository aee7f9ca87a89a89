package app.serial.unsigned

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.InlinePrimitiveDescriptor

/**
 * One shared descriptor instance serves every kotlin.ULong field.
 */
object ULongSerializer : KSerializer<ULong> {
    // Inline descriptor for kotlin.ULong, backed by the Long serializer
    override val descriptor: SerialDescriptor = InlinePrimitiveDescriptor("kotlin.ULong", Long.serializer())

}
