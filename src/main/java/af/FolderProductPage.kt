package af

import entity.ProductCardEntity

/** A page of a favourite-product folder: how many products it holds in all, and this page's. */
class FolderProductPage(val total: Int, val products: List<ProductCardEntity>)
