package paging

import app.product.SearchGoodsDto
import app.product.SearchResponseDto

/** One page of the goods search: its rows and the meta block (page info, filters, sort options). */
class ProductPage(val products: List<SearchGoodsDto>?, val response: SearchResponseDto)
