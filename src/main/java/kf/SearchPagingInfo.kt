package kf

import cc.ErrorResponse

/** The search paging an error body carries: the keyword, the cursor and the page the search stood at. */
class SearchPagingInfo(val keyword: String, val cursor: String, val pageNumber: Int) {
    companion object {
        fun parse(errorResponse: ErrorResponse): SearchPagingInfo {
            val data = errorResponse.data
            return SearchPagingInfo(
                data?.get("keyword")?.takeIf { !it.isJsonNull }?.asString.orEmpty(),
                data?.get("cursor")?.takeIf { !it.isJsonNull }?.asString.orEmpty(),
                data?.get("page_number")?.takeIf { !it.isJsonNull }?.asInt ?: 0,
            )
        }
    }
}
