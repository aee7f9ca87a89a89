/*
 * Data class pairing a booth map title with its list of booths.
 */
package app.quamebex

data class BoothMapEntity(
    val title: String,
    val booths: List<BoothsEntity>
)
