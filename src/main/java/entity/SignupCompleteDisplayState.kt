package entity

/** What the sign-up's completion shows that depends on the agreements: whether the member agreed to the age terms. */
data class SignupCompleteDisplayState(val isAgeRestricted: Boolean = false)
