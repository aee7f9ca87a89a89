package hg

import entity.ProductCardEntity
import product.ProductSearchMeta

/** A page of search/products: the search's totals and its products. */
class ProductSearchResult(val meta: ProductSearchMeta, val results: List<ProductCardEntity>)
