package model

/** The goods on sale that the product screen shows: the detail's goods. */
typealias ProductGoods = productmodel.ProductDetailState
