/*
 * Data class for the welcome ticket popup, including whether it was already viewed.
 */
package app.quamebex

data class WelcomeTicketPopupEntity(
    val title: String,
    val welcomeTicketImageUrl: String,
    val isViewedWelcomePopup: Boolean
)
