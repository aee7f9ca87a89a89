@file:JvmName("ColorBoxing")

package app.color

import androidx.compose.ui.graphics.Color

/**
 * Gives the Java colour holders a boxed [Color] for a packed colour value, so that their members
 * typed Color read as Color in Kotlin.
 */
fun box(packed: Long): Any = Color(packed.toULong())
