/*
 * Data class pairing a stamp image URL with a stamp count.
 */
package app.quamebex

data class StampAreaEntity(
    val stampImageUrl: String,
    val stampCount: Int
)
