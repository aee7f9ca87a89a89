package model

/** The product's kind (cosmetic or food), as the product detail holds it. */
typealias ProductType = productmodel.ProductType
