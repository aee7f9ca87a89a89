package app.product.model

/** The body ProductApi.postReview / updateLike send: the review's fields as the server names them. */
class BrandState(val fields: Map<String, Any?> = emptyMap())
