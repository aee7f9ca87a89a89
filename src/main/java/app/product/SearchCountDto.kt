package app.product

import com.google.gson.annotations.SerializedName

/** search/products/text/count: how many products the filters leave. */
class SearchCountDto(@SerializedName("count") val count: Int = 0)
