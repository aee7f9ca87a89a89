package dto

import com.google.gson.annotations.SerializedName
import domain.ErrorDto

/** An answer's data carrying its error, if any. */
class DataDto(@SerializedName("error") val error: ErrorDto? = null)
