package common

/** The A/B test segment the server put the user in, and its score (null when none). */
data class ABTestDomain(
    val segment: String,
    val score: Float?,
)
