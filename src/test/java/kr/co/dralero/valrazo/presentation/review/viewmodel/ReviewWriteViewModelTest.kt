/*
 * Tests ReviewWriteViewModel directly, without its screen. viewModel() builds an instance from the
 * providers that ReviewWriteInjections binds into a map for the signed-in component. effects()
 * starts a collector that appends each emitted effect to a list, and until() idles the main looper
 * until a condition holds or ten seconds pass. The tests send intents in the order the screen
 * would, wait for the matching effect and then read the store to check what was posted or patched.
 * A second test loads review 1 for editing and checks that its good text arrives.
 */
package kr.co.dralero.valrazo.presentation.review.viewmodel

import android.os.Looper
import androidx.compose.ui.text.input.TextFieldValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.application.ReviewWriteInjections
import kr.co.dralero.valrazo.presentation.review.viewmodel.ReviewWriteViewModel.ReviewWriteEffect
import kr.co.dralero.valrazo.presentation.review.viewmodel.ReviewWriteViewModel.ReviewWriteIntent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.AppStart
import start.SignIn
import stubs.server.StubServer.J

/**
 * The rules writing or editing a review rests on, against the stand-in signed in as jiyoon: the guide of
 * reviews/guide sets the product and the minimum length; a short good text is refused; a full review is posted and
 * stands in the store; her review 7 is loaded, changed and sent back by PATCH.
 */
@RunWith(RobolectricTestRunner::class)
class ReviewWriteViewModelTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    private fun viewModel(): ReviewWriteViewModel {
        val map = HashMap<Class<*>, javax.inject.Provider<androidx.lifecycle.ViewModel>>()
        // Fills the map with providers keyed by view model class; the !! lookup below fails if
        // ReviewWriteViewModel was not bound.
        ReviewWriteInjections.VIEW_MODELS.bind(SignIn.component(), null, map)
        return map[ReviewWriteViewModel::class.java]!!.get() as ReviewWriteViewModel
    }

    private fun until(what: String, condition: () -> Boolean) {
        // Uses a wall-clock deadline of 10 000 ms; each pass idles the main looper to run queued
        // work, then sleeps 20 ms so work on other threads can post back.
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out: $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun effects(vm: ReviewWriteViewModel): MutableList<ReviewWriteEffect> {
        val list = mutableListOf<ReviewWriteEffect>()
        // Dispatchers.Main.immediate begins collecting before this returns, so the collector is
        // running before the first processIntent.
        CoroutineScope(Dispatchers.Main.immediate).launch { vm.effectFlow.collect { list.add(it) } }
        return list
    }

    @Test
    fun writeIsCheckedAndPostedThenModified() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val store = AppStart.store()

        // write: product P1004, which jiyoon has not reviewed yet
        val vm = viewModel()
        val effects = effects(vm)
        vm.processIntent(ReviewWriteIntent.InitReviewWriteData("P1004"))
        // The product arrives with the guide, so its presence shows that the guide has been
        // loaded.
        until("guide") { vm.shoppingState.value.product != null }
        assertEquals("쥬시 래스팅 틴트", vm.shoppingState.value.product!!.productName)
        // The minimum of 20 comes from the guide, which is why 촉촉해요 is refused below.
        assertEquals(20, vm.goodText.value.minLength)

        vm.processIntent(ReviewWriteIntent.ClickReviewWrite)
        // No rating has been set yet, so the first write click must give ShowRequiredRatingEffect.
        until("rating required") { effects.any { it is ReviewWriteEffect.ShowRequiredRatingEffect } }
        vm.processIntent(ReviewWriteIntent.ClickRating(4))
        vm.processIntent(ReviewWriteIntent.ClickRecommended(true))
        vm.processIntent(ReviewWriteIntent.ChangeGoodText(TextFieldValue("촉촉해요")))
        vm.processIntent(ReviewWriteIntent.ChangeBadText(TextFieldValue("향이 조금 강한 편이라 예민한 날엔 바르기 아쉬웠어요")))
        vm.processIntent(ReviewWriteIntent.ClickReviewWrite)
        // Rating and recommendation are set by now, so this refusal comes from the short good text
        // alone.
        until("good text refused") { effects.any { it is ReviewWriteEffect.ShowRequiredGoodTextEffect } }

        val good = "건조한 겨울에도 하루 종일 촉촉하고 붉은기가 가라앉았어요"
        vm.processIntent(ReviewWriteIntent.ChangeGoodText(TextFieldValue(good)))
        vm.processIntent(ReviewWriteIntent.ClickReviewWrite)
        until("confirm") { effects.any { it is ReviewWriteEffect.ShowReviewWriteConfirmEffect } }
        vm.processIntent(ReviewWriteIntent.RequestReviewWrite)
        until("posted") { effects.any { it is ReviewWriteEffect.ShowResponseEffect } }
        // single() also checks that exactly one response effect was emitted.
        val response = effects.filterIsInstance<ReviewWriteEffect.ShowResponseEffect>().single().response
        assertEquals(4, response.productId)
        val posted = store.find("reviews") { J.i(it, "id") == response.reviewId }!!
        // Expected values: owner user 1, product 4 for P1004, rating 4 and the longer good text.
        assertEquals(listOf(1, 4, 4, good), listOf(J.i(posted, "user_id"), J.i(posted, "product_id"), J.i(posted, "rating"), J.s(posted, "good_text")))

        // modify: her review 7 (product 5)
        val edit = viewModel()
        val editEffects = effects(edit)
        edit.processIntent(ReviewWriteIntent.InitReviewModifyData(7))
        // reviewId becoming 7 marks the load as done.
        until("review 7") { edit.shoppingState.value.reviewId == 7 }
        // Loading an existing review puts step in EditMode.MODIFY.
        assertEquals(app.review.model.EditMode.MODIFY, edit.step.value)
        val before = J.s(store.find("reviews") { J.i(it, "id") == 7 }!!, "bad_text")
        assertEquals(before, edit.badText.value.inputText.text)
        edit.processIntent(ReviewWriteIntent.ClickRecommended(true))
        edit.processIntent(ReviewWriteIntent.ClickRating(3))
        // her good text, 13 counted characters, is under the guide's 20
        edit.processIntent(ReviewWriteIntent.ClickReviewWrite)
        until("short good text refused") { editEffects.any { it is ReviewWriteEffect.ShowRequiredGoodTextEffect } }
        edit.processIntent(ReviewWriteIntent.ChangeGoodText(TextFieldValue("촉촉한 수분 크림이고 향이 은은해서 자기 전에 바르기 좋아요")))
        // With the good text now long enough, an empty bad text is what triggers the bad-text
        // check next.
        edit.processIntent(ReviewWriteIntent.ChangeBadText(TextFieldValue("")))
        edit.processIntent(ReviewWriteIntent.ClickReviewWrite)
        until("empty bad text refused") { editEffects.any { it is ReviewWriteEffect.ShowRequiredBadTextEffect } }
        edit.processIntent(ReviewWriteIntent.ChangeBadText(TextFieldValue("두 달 쓰니 통이 금방 비어서 용량이 많이 아쉬워요")))
        edit.processIntent(ReviewWriteIntent.ClickReviewWrite)
        until("confirm edit") { editEffects.any { it is ReviewWriteEffect.ShowReviewWriteConfirmEffect } }
        edit.processIntent(ReviewWriteIntent.RequestReviewWrite)
        until("patched") { editEffects.any { it is ReviewWriteEffect.ShowResponseEffect } }
        val changed = store.find("reviews") { J.i(it, "id") == 7 }!!
        assertEquals(listOf(3, "두 달 쓰니 통이 금방 비어서 용량이 많이 아쉬워요"), listOf(J.i(changed, "rating"), J.s(changed, "bad_text")))
        // The changed row must also have been given an updated_at.
        assertTrue(J.s(changed, "updated_at") != null)
    }

    @Test
    fun modifyLoadsWhenItsPhotoCantBeDownloaded() {
        // her review 1 has one photo, at an address nothing answers: the resource provider's download gives null
        // for it and the review still loads for editing
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val edit = viewModel()
        edit.processIntent(ReviewWriteIntent.InitReviewModifyData(1))
        until("review 1") { edit.shoppingState.value.reviewId == 1 }
        // Getting the good text at all shows that the failed photo download did not stop the load.
        assertEquals("자극 없이 순하고 진정이 잘 돼요.", edit.goodText.value.inputText.text)
    }
}
