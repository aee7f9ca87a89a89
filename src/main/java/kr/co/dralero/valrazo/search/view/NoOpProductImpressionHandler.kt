/*
 * Impression callback that accepts an index and a product and does nothing.
 */
package kr.co.dralero.valrazo.search.view

import product.ProductCardEntity

val NoOpProductImpressionHandler = { index: Int, product: ProductCardEntity ->
}
