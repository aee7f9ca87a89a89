package app.product

import com.google.gson.annotations.SerializedName

/** The meta of a search/reviews page: the token of the next page, null on the last one. */
class SearchReviewPageInfo(
    @SerializedName("paging") val paging: Paging?,
) {
    class Paging(@SerializedName("next_token") val nextToken: String?)
}
