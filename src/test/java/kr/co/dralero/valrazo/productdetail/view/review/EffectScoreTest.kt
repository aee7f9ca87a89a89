/*
 * Drives the product screen's activity-scoped ViewModel by hand. Each test signs in, opens a
 * product's screen, dispatches an effect fetch and reads the value of effectFeelings directly,
 * without observing it. One test checks each effect's name, percentage and analysing flag in list
 * order. The other checks that an unknown product leaves the list empty.
 */
package kr.co.dralero.valrazo.productdetail.view.review

import androidx.lifecycle.ViewModelProvider
import kr.co.dralero.valrazo.domain.shopping.usecase.ReviewProductEntity
import kr.co.dralero.valrazo.presentation.productdetail.viewmodel.FetchEffectFeelings
import kr.co.dralero.valrazo.presentation.productdetail.viewmodel.ProductDetailViewModel
import kr.co.dralero.valrazo.productdetail.view.ProductDetailActivity
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.AppStart
import start.SignIn

/**
 * The effect score of the review & ingredient tab, on the product screen of product 1
 * (valrazo.link://products/P1001): its effects 진정 and 보습 from the stand-in, each with its share of the product's
 * reviews that mention it; 보습, which no review mentions, is still being analysed.
 */
@RunWith(RobolectricTestRunner::class)
class EffectScoreTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    @Test
    fun effectsOfTheSelectedProductWithTheirShares() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val screen = AppStart.launch("valrazo.link://products/P1001") as ProductDetailActivity
        AppStart.textsOnceShown(screen, "1025 독도 토너")
        // ViewModelProvider on the activity returns the instance kept in that activity's
        // ViewModelStore, creating it if absent, so the dispatch below reaches the activity's
        // ViewModel.
        val effectScore = ViewModelProvider(screen)[ProductDetailViewModel::class.java]
        effectScore.dispatch(FetchEffectFeelings(ReviewProductEntity(1, "", "1025 독도 토너", "P1001")))
        // Up to 30 passes, idling only while the list is still empty, so idling stops as soon as
        // any feeling arrives; if none arrives, the asserts below see an empty list.
        repeat(30) { if (effectScore.effectFeelings.value.isEmpty()) AppStart.idle() }

        val feelings = effectScore.effectFeelings.value
        assertEquals(listOf("진정" to 100, "보습" to 0), feelings.map { it.name to it.percent })
        assertEquals(listOf(false, true), feelings.map { it.isAnalyzing() })
    }

    @Test
    fun unknownProductHasNoEffectScore() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val screen = AppStart.launch("valrazo.link://products/P1001") as ProductDetailActivity
        AppStart.textsOnceShown(screen, "1025 독도 토너")
        val effectScore = ViewModelProvider(screen)[ProductDetailViewModel::class.java]
        effectScore.dispatch(FetchEffectFeelings(ReviewProductEntity(999, "", "없는 제품", "P9999")))
        // The expected outcome is an empty list, so there is no change to poll for; the test idles
        // a fixed five passes instead.
        repeat(5) { AppStart.idle() }
        assertEquals(emptyList<Any>(), effectScore.effectFeelings.value)
    }
}
