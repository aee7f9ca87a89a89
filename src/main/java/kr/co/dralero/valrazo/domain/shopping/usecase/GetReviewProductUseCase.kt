package kr.co.dralero.valrazo.domain.shopping.usecase

/** The products whose reviews the product screen's review tab shows (the product and its sub-products). */
class GetReviewProductUseCase
