package intent

/** Opens a product's detail; the search result's 통합 tab holds one but calls nothing on it. */
interface CreateProductDetailIntent
