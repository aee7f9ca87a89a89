package app.product

/** A page of the product text search, as the search view model names it. */
typealias PageResult = search.ProductSearchResult
