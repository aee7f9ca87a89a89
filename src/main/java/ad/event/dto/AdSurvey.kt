/*
 * Domain survey built from the response; answers and each answer entry may be null.
 */
package ad.event.dto

import java.util.Date

data class AdSurvey(
    val adId: Int,
    val missionEndDate: Date,
    val questions: List<SurveyQuestion>,
    val answers: List<SurveyAnswer?>?,
)
