package adstate

/** An ad shown on a screen: its random [key] for the ad logs, and whether its event was sent. */
data class AdState(
    val key: String,
    var isSent: Boolean = false,
)
