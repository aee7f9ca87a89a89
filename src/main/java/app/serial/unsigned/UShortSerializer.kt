package app.serial.unsigned

/**
 * One shared descriptor instance serves every kotlin.UShort field.
 */
object UShortSerializer : ha.a_2 {
    // Inline descriptor for kotlin.UShort, backed by the Short serializer
    override val descriptor: ja.d_2 = ka.q_2.a("kotlin.UShort", ia.a_2.z(Short))
}
