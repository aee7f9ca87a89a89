package model

import app.commerce.SaleGoodDto
import model.Goods.Companion.toGoods
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** sale_goods rows become the goods the product sheet shows and logs: prices, sold-out flag, options by name. */
class GoodsTest {
    @Test
    fun saleGoodsRowBecomesGoods() {
        val goods = SaleGoodDto(1, "[단독] 라운드랩 독도 토너 200ml 1+1", null, 15900, 30000, 47, false, false,
            listOf(SaleGoodDto.Option(11, "200ml 1+1"))).toGoods()
        assertEquals(15900, goods.price)
        assertEquals(30000, goods.originalPrice)
        assertEquals(listOf("200ml 1+1"), goods.options.map { it.value })
        assertNull(goods.stamp)
        assertEquals("", SaleGoodDto(2).toGoods().name)
    }
}
