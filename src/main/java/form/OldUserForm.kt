package form

import signup.Answer

/** The profile answers an older app version kept for the member. */
data class OldUserForm(
    val skinTypeId: Int,
    val skinTroubleIds: List<Int>,
    val birthYear: Int?,
    val allergyAnswer: Answer?,
    val childCount: Int?,
)
