/*
 * Loads product details from the started server through GetProductDetailUseCase, whose load takes
 * three optional keys, with one set per call: an encrypted id, a goods id or a third id.
 * ProductDetailState.from then turns a sale and a boolean into the screen's selling state.
 */
package kr.co.dralero.valrazo.domain.productdetail.usecase

import app.api.ApiService
import kr.co.dralero.valrazo.application.ActivityInjectors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import productentity.SaleType
import productmodel.ProductDetailState
import start.AppStart
import start.SignIn

/** The rules the product screen's detail rests on: by encrypted id, by goods id (the product of the goods), the sale and its state. */
@RunWith(RobolectricTestRunner::class)
class GetProductDetailUseCaseTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    /**
     * A getter, so each use builds a fresh use case from the current component.
     */
    private val useCase get() = GetProductDetailUseCase(SignIn.component().api(ApiService::class.java), ActivityInjectors.serverDomain())

    @Test
    fun productWithGoodsCarriesItsSale() {
        val detail = useCase.load("P1001", null, null).blockingGet()
        assertEquals(1, detail.product.index)
        assertEquals("라운드랩 1025 독도 토너", detail.summary.title)
        val sale = detail.sale!!
        // 47 matches the discount of 15900 against 30000: 1 - 15900 / 30000 = 0.47.
        assertEquals(listOf(1, 15900, 30000, 47), listOf(sale.goodsId, sale.price, sale.originalPrice, sale.discountRate))
        assertEquals(SaleType.NORMAL, sale.saleType)
        assertTrue(detail.product.isSaleAllowed)
        // The same sale is selling with true and not sold with false.
        assertTrue(ProductDetailState.from(sale, true).isSelling)
        assertTrue(ProductDetailState.from(sale, false).isNotSold)
    }

    @Test
    fun goodsIdLoadsTheProductOfTheGoodsAndAProductWithoutGoodsHasNoSale() {
        // Loading by goods id 3 gives the product whose index is 3.
        assertEquals(3, useCase.load(null, 3, null).blockingGet().product.index)
        val withoutGoods = useCase.load(null, null, 6).blockingGet()
        // A product without goods has no sale, and sale is not allowed.
        assertNull(withoutGoods.sale)
        assertEquals(false, withoutGoods.product.isSaleAllowed)
        assertEquals("300ml", withoutGoods.summary.contents.volume)
        // This product's sale reads as sold out and not selling, even with true passed.
        val soldOut = ProductDetailState.from(useCase.load("P1004", null, null).blockingGet().sale!!, true)
        assertTrue(soldOut.isSoldOut && !soldOut.isSelling)
    }
}
