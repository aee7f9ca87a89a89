package app.product

import com.google.gson.annotations.SerializedName

/** How many reviews search/reviews/count finds. */
class ReviewCountDto(@SerializedName("count") val count: Int)
