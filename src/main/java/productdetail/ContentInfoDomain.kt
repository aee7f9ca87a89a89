package productdetail

/** Content amount of a (health food) material and its daily intake. */
data class ContentInfoDomain(
    val contentCapacity: Double?,
    val intakeUnit: String,
    val dailyIntakeRange: DailyIntakeRange?,
    val dailyRecommendIntake: Double?,
)

/** The daily intake range of a material; either end may be absent. */
data class DailyIntakeRange(
    val min: Double?,
    val max: Double?,
)
