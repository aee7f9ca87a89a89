package app.product

import com.google.gson.annotations.SerializedName

/** Body the app reads through app/api: the products of a search filter in an order. No caller reads a field yet. */
class SearchResult

/** The answer of search/filters/{filter_id}/products: its result. */
class SearchResultResponse(@SerializedName("result") val result: SearchResult = SearchResult())
