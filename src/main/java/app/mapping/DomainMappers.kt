/*
 * Wraps kotlinx.serialization built-in serializers in converter functions: companion extensions
 * give Int.converter() style access, and top-level functions cover primitive and unsigned arrays,
 * which have no companion to extend.
 */
package app.mapping

import kotlin.time.Duration
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.*

// Shared converter instances, looked up by type.

fun String.Companion.converter(): KSerializer<String> = String.serializer()

/**
 * This serializer encodes a Duration as an ISO-8601 duration string, so 90 seconds becomes
 * PT1M30S.
 */
fun Duration.Companion.converter(): KSerializer<Duration> = Duration.serializer()

/**
 * Each array converter encodes its array as a list of the elements in order.
 */
fun booleanArrayConverter(): KSerializer<BooleanArray> = BooleanArraySerializer()

fun byteArrayConverter(): KSerializer<ByteArray> = ByteArraySerializer()

fun charArrayConverter(): KSerializer<CharArray> = CharArraySerializer()

fun doubleArrayConverter(): KSerializer<DoubleArray> = DoubleArraySerializer()

fun floatArrayConverter(): KSerializer<FloatArray> = FloatArraySerializer()

fun intArrayConverter(): KSerializer<IntArray> = IntArraySerializer()

fun longArrayConverter(): KSerializer<LongArray> = LongArraySerializer()

/**
 * Nothing has no values, so this serializer only fills places where a KSerializer<Nothing> type is
 * required.
 */
fun nothingConverter(): KSerializer<Nothing> = NothingSerializer()

fun shortArrayConverter(): KSerializer<ShortArray> = ShortArraySerializer()

fun uByteArrayConverter(): KSerializer<UByteArray> = UByteArraySerializer()

fun uIntArrayConverter(): KSerializer<UIntArray> = UIntArraySerializer()

fun uLongArrayConverter(): KSerializer<ULongArray> = ULongArraySerializer()

fun uShortArrayConverter(): KSerializer<UShortArray> = UShortArraySerializer()

fun UByte.Companion.converter(): KSerializer<UByte> = UByte.serializer()

fun UInt.Companion.converter(): KSerializer<UInt> = UInt.serializer()

fun ULong.Companion.converter(): KSerializer<ULong> = ULong.serializer()

fun UShort.Companion.converter(): KSerializer<UShort> = UShort.serializer()

/**
 * Unit has no companion, so this extends the Unit object itself and is called as Unit.converter().
 */
fun Unit.converter(): KSerializer<Unit> = Unit.serializer()

fun Boolean.Companion.converter(): KSerializer<Boolean> = Boolean.serializer()

fun Byte.Companion.converter(): KSerializer<Byte> = Byte.serializer()

fun Char.Companion.converter(): KSerializer<Char> = Char.serializer()

fun Double.Companion.converter(): KSerializer<Double> = Double.serializer()

fun Float.Companion.converter(): KSerializer<Float> = Float.serializer()

fun Int.Companion.converter(): KSerializer<Int> = Int.serializer()

fun Long.Companion.converter(): KSerializer<Long> = Long.serializer()

fun Short.Companion.converter(): KSerializer<Short> = Short.serializer()
