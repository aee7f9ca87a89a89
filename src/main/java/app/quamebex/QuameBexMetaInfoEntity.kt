/*
 * Gathers one QuameBex event's metadata: its id, main image, start and end times held as strings,
 * colour set, and booth map, stamp and prize areas.
 */
package app.quamebex

/**
 * Only the welcome popup and planning banner are nullable, so callers must handle their absence.
 */
data class QuameBexMetaInfoEntity(
    val id: String,
    val mainImageUrl: String,
    val startDateTime: String,
    val endDateTime: String,
    val customColorSet: QuameBexCustomColorSet,
    val boothMap: BoothMapEntity,
    val stampArea: StampAreaEntity,
    val prizeArea: PrizeAreaEntity,
    val welcomeTicketPopup: WelcomeTicketPopupEntity?,
    val planningBanner: PlanningBanner?
)
