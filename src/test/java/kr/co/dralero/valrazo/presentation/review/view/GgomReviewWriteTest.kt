/*
 * Exercises the review write screen opened by the ad-event deep links, with the server started
 * once in the class setup. The first test signs in and opens the write link for P1004. It fills
 * rating, recommendation and both texts through ReviewWriteViewModel intents, taps the submit
 * button and confirms, then waits until a review by user 1 on product 4 appears in the store. It
 * then opens the modify link with that review's id, changes the bad text and waits for the stored
 * row to change. The second test checks that a modify link with no review_id opens the screen with
 * only the product extra.
 */
package kr.co.dralero.valrazo.presentation.review.view

import kr.co.dralero.valrazo.R
import android.app.AlertDialog
import android.content.DialogInterface
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModelProvider
import kr.co.dralero.valrazo.presentation.review.viewmodel.ReviewWriteViewModel
import kr.co.dralero.valrazo.presentation.review.viewmodel.ReviewWriteViewModel.ReviewWriteIntent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import start.AppStart
import start.SignIn
import stubs.server.StubServer.J

/**
 * The link valrazo.link://valrazo_ad_event_review_write?encrypted_product_id=P1004 opens the review write screen on
 * 쥬시 래스팅 틴트 as a new review (the link's review id 0 is no review); the written review is posted and stands in
 * the stand-in's store; valrazo_ad_event_review_modify?...&review_id= opens that review with its texts and sends the
 * change by PATCH.
 */
@RunWith(RobolectricTestRunner::class)
class GgomReviewWriteTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    /**
     * Polls up to 20 idles until the latest AlertDialog is showing, then asserts its message and
     * returns the dialog so the caller can press a button; if none appears, the test fails at the
     * message check.
     */
    private fun confirmDialog(message: String): AlertDialog {
        repeat(20) { if (ShadowAlertDialog.getLatestAlertDialog()?.isShowing != true) AppStart.idle() }
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(message, shadowOf(dialog).message.toString())
        return dialog
    }

    /**
     * Lays out the decor view first so tapDeepest searches measured views, asserts that the tap
     * landed, then idles so the click's work runs.
     */
    private fun tap(screen: android.app.Activity, label: String) {
        AppStart.layOut(screen.window.decorView)
        assertTrue("tap $label in ${AppStart.screenTexts(screen)}", AppStart.tapDeepest(screen.window.decorView, label))
        AppStart.idle()
    }

    @Test
    fun writeLinkPostsTheReviewAndModifyLinkLoadsIt() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val store = AppStart.store()
        val screen = AppStart.launch("valrazo.link://valrazo_ad_event_review_write?encrypted_product_id=P1004")
        assertEquals(ReviewWriteActivity::class.java, screen.javaClass)
        // A write link must leave reviewId off the intent.
        assertFalse(screen.intent.hasExtra("reviewId"))
        val texts = AppStart.textsOnceLaidOut(screen, "쥬시 래스팅 틴트")
        listOf(AppStart.text(R.string.write_review), "쥬시 래스팅 틴트", "리뷰 등록하기").forEach { assertTrue("$it in $texts", it in texts) }

        val good = "체험으로 받아 써보니 발색이 선명하고 입술이 건조하지 않았어요"
        val bad = "지속력은 무난한데 마스크에 조금 묻어나는 편이에요"
        // Takes the activity-scoped instance, so these intents act on the state the screen shows
        // and submits.
        val vm = ViewModelProvider(screen as ReviewWriteActivity)[ReviewWriteViewModel::class.java]
        vm.processIntent(ReviewWriteIntent.ClickRating(5))
        vm.processIntent(ReviewWriteIntent.ClickRecommended(true))
        vm.processIntent(ReviewWriteIntent.ChangeGoodText(TextFieldValue(good)))
        vm.processIntent(ReviewWriteIntent.ChangeBadText(TextFieldValue(bad)))
        AppStart.idle()
        tap(screen, "리뷰 등록하기")
        confirmDialog(AppStart.text(R.string.review_write_dialog_message)).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // This is a lambda rather than a value, so each retry reads the store afresh; user 1 and
        // product 4 are the ids this test expects for the signed-in user and P1004.
        val mine = { store.find("reviews") { J.i(it, "user_id") == 1 && J.i(it, "product_id") == 4 } }
        repeat(30) { if (mine() == null) AppStart.idle() }
        val posted = mine()!!
        assertEquals(listOf(5, good, bad), listOf(J.i(posted, "rating"), J.s(posted, "good_text"), J.s(posted, "bad_text")))
        // The completion dialog is only checked for its message and is not dismissed.
        confirmDialog(AppStart.text(R.string.review_write_complete_dialog_message))

        // the modify link loads her stored review and sends the change back
        val id = J.i(posted, "id")
        val edit = AppStart.launch("valrazo.link://valrazo_ad_event_review_modify?encrypted_product_id=P1004&review_id=$id")
        assertEquals(ReviewWriteActivity::class.java, edit.javaClass)
        val editTexts = AppStart.textsOnceLaidOut(edit, good)
        listOf(AppStart.text(R.string.modify_review), good, bad, "리뷰 수정하기").forEach { assertTrue("$it in $editTexts", it in editTexts) }
        val changed = "일주일 써보니 오후쯤엔 다시 덧발라야 해서 조금 아쉬워요"
        val editVm = ViewModelProvider(edit as ReviewWriteActivity)[ReviewWriteViewModel::class.java]
        // the loaded review carries no recommendation (as on the review's own modify screen): chosen again
        editVm.processIntent(ReviewWriteIntent.ClickRecommended(true))
        editVm.processIntent(ReviewWriteIntent.ChangeBadText(TextFieldValue(changed)))
        AppStart.idle()
        tap(edit, "리뷰 수정하기")
        confirmDialog(AppStart.text(R.string.review_write_dialog_message)).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Keeps idling while the stored bad_text still equals the old text, at most 30 times, and
        // looks the row up by id on each pass.
        repeat(30) { if (J.s(store.find("reviews") { J.i(it, "id") == id }!!, "bad_text") == bad) AppStart.idle() }
        assertEquals(changed, J.s(store.find("reviews") { J.i(it, "id") == id }!!, "bad_text"))
    }

    @Test
    fun modifyLinkWithoutReviewIdOpensANewReview() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val screen = AppStart.launch("valrazo.link://valrazo_ad_event_review_modify?encrypted_product_id=P1006")
        assertEquals(ReviewWriteActivity::class.java, screen.javaClass)
        // The modify link's product is passed on under encryptedProductId, a different key from
        // the link's encrypted_product_id parameter.
        assertEquals("P1006", screen.intent.getStringExtra("encryptedProductId"))
        assertFalse(screen.intent.hasExtra("reviewId"))
    }
}
