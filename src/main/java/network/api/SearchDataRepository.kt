package network.api

import io.reactivex.Single
import model.ProductPrediction

/** The search data the search screens read (SearchRepositoryImpl's side of it). */
fun interface SearchDataRepository {
    /** The autocomplete rows for what the user has typed. */
    fun getSuggestions(query: String): Single<List<ProductPrediction>>
}
