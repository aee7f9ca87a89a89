package app.product

import app.commerce.SaleGoodDto
import com.google.gson.annotations.SerializedName

/** A row of search/goods: the product with its goods on sale. */
class SearchGoodsDto(@SerializedName("goods") val goods: SaleGoodDto = SaleGoodDto())
