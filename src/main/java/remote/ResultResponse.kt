package remote

import com.google.gson.annotations.SerializedName
import domain.ResultItem

/** An answer holding a [ResultItem]. */
class ResultResponse(@SerializedName("result") val result: ResultItem? = null)
