/*
 * Holds app status: update requirement, market link, message, several timestamp strings, and
 * nested splash display settings.
 */
package app.entity

data class StatusLandingEntity(
    val needUpdate: Boolean,
    val marketLink: String,
    val updateMessage: String,
    val newValraZoPlusTime: String,
    val newEventTime: String,
    val newNoticeTime: String,
    val imageUpdateTime: String,
    val splash: SplashEntity
) {
    data class SplashEntity(
        val needsDisplay: Boolean,
        val image: String,
        val backgroundColor: String
    )
}
