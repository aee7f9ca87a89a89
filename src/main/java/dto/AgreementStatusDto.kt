package dto

import com.google.gson.annotations.SerializedName

/** Whether the member has agreed to the current terms. */
class AgreementStatusDto(@SerializedName("is_agreed") val isAgreed: Boolean = false)
