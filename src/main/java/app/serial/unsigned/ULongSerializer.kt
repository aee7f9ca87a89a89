package app.serial.unsigned

/**
 * One shared descriptor instance serves every kotlin.ULong field.
 */
object ULongSerializer : ha.a_2 {
    // Inline descriptor for kotlin.ULong, backed by the Long serializer
    override val descriptor: ja.d_2 = ka.q_2.a("kotlin.ULong", ia.a_2.y(Long))

}
