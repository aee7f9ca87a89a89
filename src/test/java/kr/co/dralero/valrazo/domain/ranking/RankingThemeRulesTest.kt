/*
 * Builds the ranking home's themes against a local StubServer and checks them against what the API
 * itself answers. RankingEntityDetailAssembler combines four use cases to load each visible
 * RankingItem's products, goods, brands and ads. RankingBrandThemeDetailFetcher loads a brand
 * theme's header and ranked brands.
 */
package kr.co.dralero.valrazo.domain.ranking

import app.api.ApiService
import auth.Session
import network.ApiServiceFactory
import network.MemoryPreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import stubs.server.StubServer
import uf.RankingItem

/** The ranking home's themes: visible ones only, in item order, ads in front of the theme's products, brands ranked from 1. */
class RankingThemeRulesTest {
    private val server = StubServer.start(0)
    private val api = ApiServiceFactory(Session(MemoryPreferences())).create("http://127.0.0.1:${server.port()}/", ApiService::class.java)

    @After
    fun stop() = server.stop()

    @Test
    fun themesAreSortedByOrderWithTheirAdsFirst() {
        val assembler = RankingEntityDetailAssembler(
            GetRankingProductDetailUseCase(api), GetRankingGoodDetailUseCase(api),
            GetRankingBrandThemeDetailUseCase(api), GetRankingAdProductUseCase(api),
        )
        val products = RankingItem(themeId = 3, brandThemeId = 0, type = RankingItem.Type.PRODUCT, order = 2, isVisible = true, hasAdProduct = true)
        val brands = RankingItem(themeId = 0, brandThemeId = 3, type = RankingItem.Type.BRAND, order = 1, isVisible = true, hasAdProduct = false)
        // The hidden item has the lowest order, 0, so it shows that visibility is checked before
        // sorting.
        val hidden = RankingItem(themeId = 1, brandThemeId = 0, type = RankingItem.Type.PRODUCT, order = 0, isVisible = false, hasAdProduct = false)

        val result = assembler.fetchThemeEntities(listOf(products, brands, hidden), 1, 20, null).blockingGet()

        // The hidden item is dropped, and the rest sort ascending by order: brands (1) before
        // products (2).
        assertEquals(listOf(brands, products), result.map { it.item })
        assertTrue(result[0].brands.isNotEmpty())
        // A brand theme fills brands and leaves products empty.
        assertTrue(result[0].products.isEmpty())
        // the theme's ad (its last-ranked product) comes before the ranked products, which start at rank 1
        val ranked = api.getRankingDetails(3, 1, 20).blockingGet().data!!.products
        // The expected ids are the ranked ids with the last one also put in front, so that product
        // appears twice: first as the ad, then at its own rank.
        assertEquals(listOf(ranked.last().id) + ranked.map { it.id }, result[1].products.map { it.id })
        // Index 1 holds the first ranked product, so rank 1 there shows that the ad does not shift
        // the ranks.
        assertEquals(1, result[1].products[1].rank)
    }

    @Test
    fun aBrandThemeRanksItsBrandsInAnswerOrder() {
        val fetcher = RankingBrandThemeDetailFetcher(GetRankingBrandThemeDetailUseCase(api), GetRankingBrandProductsUseCase(api))
        // The brand order is compared with the brand list loaded separately from the API.
        val entity = fetcher.fetchBrandThemeDetail(3, 5, 50).blockingGet()
        val answer = api.getRankingBrands(1, 20, "").blockingGet().data!!
        assertEquals(answer.map { it.id }, entity.brands.map { it.id })
        // Ranks follow position from 1, so n brands are ranked 1 through n.
        assertEquals((1..answer.size).toList(), entity.brands.map { it.rank })
        assertEquals("스킨케어 전체 랭킹", entity.header.title)
    }
}
