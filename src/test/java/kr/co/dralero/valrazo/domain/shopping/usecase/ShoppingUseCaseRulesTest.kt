/*
 * Checks the fallbacks of two shopping use cases. ShoppingFallbackUseCase is driven by a real
 * ApiService, first pointed at a local StubServer and then at a port with no listener.
 * GetFirstShoppingSupportUseCase gets two hand-written repositories whose Singles succeed or fail
 * depending on their argument. Rx main-thread scheduling is swapped for trampoline in init and
 * reset after each test, so blockingGet works without an Android looper.
 */
package kr.co.dralero.valrazo.domain.shopping.usecase

import app.api.ApiService
import auth.Session
import benefit.CouponEntity
import benefit.SupportEntity
import commerce.BenefitEntity
import commerce.BenefitOption
import io.reactivex.Single
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
import kr.co.dralero.valrazo.data.shopping.repo.CommerceDataRepository
import kr.co.dralero.valrazo.data.shopping.repo.DefaultShoppingRepository
import network.ApiServiceFactory
import network.MemoryPreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import repository.FirstShoppingPointRepository
import stubs.server.StubServer

/** The shopping use cases' fallbacks: a failed source gives an empty answer instead of an error. */
class ShoppingUseCaseRulesTest {
    /**
     * Port 0 picks a free port. The api field below reads it, so the server must be declared
     * first.
     */
    private val server = StubServer.start(0)
    private val session = Session(MemoryPreferences())
    /**
     * Retrofit requires a base URL ending in "/".
     */
    private val api = ApiServiceFactory(session).create("http://127.0.0.1:${server.port()}/", ApiService::class.java)

    init {
        // Both handlers are replaced: this one covers the main scheduler's first creation, the
        // next every later lookup. Trampoline runs work on the calling thread.
        RxAndroidPlugins.setInitMainThreadSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun stop() {
        server.stop()
        // Reset after each test so the trampoline handlers do not stay in place for other tests in
        // the same JVM.
        RxAndroidPlugins.reset()
    }

    @Test
    fun categoriesComeFromTheServerOrFallBackToNone() {
        val categories = ShoppingFallbackUseCase(DefaultShoppingRepository(api)).fetchOrDefault().blockingGet()
        assertEquals(listOf("스킨케어", "메이크업", "이너뷰티"), categories.categories!!.map { it.name })

        // nothing listens on port 1
        val nowhere = ApiServiceFactory(session).create("http://127.0.0.1:1/", ApiService::class.java)
        // The connection is refused. The use case turns that failure into a result with null
        // categories, so blockingGet does not throw.
        assertNull(ShoppingFallbackUseCase(DefaultShoppingRepository(nowhere)).fetchOrDefault().blockingGet().categories)
    }

    @Test
    fun aFailingSourceOfTheFirstShoppingInfoGivesItsEmptyPart() {
        val benefit = BenefitEntity(5000, listOf(CouponEntity(1, "첫구매 쿠폰", 3000)), BenefitOption("무료배송", "첫 주문"))
        val benefits = object : CommerceDataRepository {
            // Only benefit id 1 succeeds; any other id fails, which drives the benefit fallback.
            override fun getFirstShoppingBenefit(benefitId: Int): Single<BenefitEntity> =
                if (benefitId == 1) Single.just(benefit) else Single.error(IllegalStateException())
        }
        val supports = object : FirstShoppingPointRepository {
            override fun getPoint() = 0
            override fun grantPoint(point: Int) = Unit
            // Support always fails, so every result here must carry SupportEntity.empty().
            override fun getSupport(applicationId: String): Single<SupportEntity> = Single.error(IllegalStateException())
        }
        val useCase = GetFirstShoppingSupportUseCase(benefits, supports)

        // Benefit 1 succeeds and support fails: amount, coupons and option come from the benefit,
        // and support falls back to empty.
        val info = useCase.loadFirstShoppingInfo(1, "app").blockingGet()
        assertEquals(5000, info.amount)
        assertEquals(benefit.coupons, info.coupons)
        assertEquals(benefit.option, info.option)
        assertEquals(SupportEntity.empty(), info.support)

        // Benefit 2 fails too, so the amount drops to 0 and the coupon list is empty.
        val none = useCase.loadFirstShoppingInfo(2, "app").blockingGet()
        assertEquals(0, none.amount)
        assertEquals(emptyList<CouponEntity>(), none.coupons)
    }
}
