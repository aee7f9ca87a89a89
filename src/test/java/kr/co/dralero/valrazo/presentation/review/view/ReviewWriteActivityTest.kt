/*
 * Drives the review write screen through its Compose semantics tree rather than the view
 * hierarchy. tap() invokes the last clickable semantics node whose subtree shows the label, and
 * confirmDialog() waits for the AlertDialog and checks its message. The first test counts user 1's
 * stored reviews and submits a good text that is too short, checking that no dialog shows and no
 * row is added. It then submits a longer text, confirms and finds the posted row, opens review 7
 * for editing, replaces both texts and waits for the stored bad_text to change. The second test
 * checks that a picked photo's preview is opened through a content URI with read permission.
 */
package kr.co.dralero.valrazo.presentation.review.view

import kr.co.dralero.valrazo.R
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import kr.co.dralero.valrazo.presentation.review.viewmodel.ReviewWriteViewModel
import kr.co.dralero.valrazo.presentation.review.viewmodel.ReviewWriteViewModel.ReviewWriteIntent
import kr.co.dralero.valrazo.presentation.util.PhotoPicker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import start.AppStart
import start.SignIn
import stubs.server.StubServer.J

/**
 * The link valrazo.link://goods_review?id=P1003 opens the write screen on 아토베리어365 크림 (reviews/guide); a good text
 * under the guide's 20 characters is refused and nothing is sent; with rating, recommendation and both texts the
 * confirm dialog's button posts the review, which then stands in the stand-in's store; valrazo.link://review_update?id=7
 * opens her review 7 with its texts, and the changed bad text goes back by PATCH.
 */
@RunWith(RobolectricTestRunner::class)
class ReviewWriteActivityTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    /**
     * This is recursive: a node matches if one of its own Text values equals the text exactly or
     * if any child matches, so a button counts when its label sits in a child node.
     */
    private fun shows(n: SemanticsNode, text: String): Boolean =
        n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } || n.children.any { shows(it, text) }

    /** Taps the innermost clickable node that shows [text] (the screen's background is clickable too: it clears focus). */
    private fun tap(screen: Activity, text: String) {
        // Taking the last match relies on the node list putting children after their parents; the
        // first match could be the clickable background.
        val target = AppStart.semanticNodes(screen).lastOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null && shows(it, text) }
        assertTrue("tap $text in ${AppStart.screenTexts(screen)}", target != null)
        // Invokes the OnClick action directly rather than sending a touch event.
        target!!.config[SemanticsActions.OnClick].action!!.invoke()
        AppStart.idle()
    }

    private fun confirmDialog(message: String): AlertDialog {
        repeat(20) { if (ShadowAlertDialog.getLatestAlertDialog()?.isShowing != true) AppStart.idle() }
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(message, org.robolectric.Shadows.shadowOf(dialog).message.toString())
        return dialog
    }

    @Test
    fun writeFromLinkRefusesShortTextPostsThenModifies() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val store = AppStart.store()
        val screen = AppStart.launch("valrazo.link://goods_review?id=P1003")
        assertEquals(ReviewWriteActivity::class.java, screen.javaClass)
        val texts = AppStart.textsOnceLaidOut(screen, "아토베리어365 크림")
        listOf(AppStart.text(R.string.write_review), "아토베리어365 크림", AppStart.text(R.string.review_write_recommended_yes), "좋았던 점을 알려주세요.", "리뷰 등록하기")
            .forEach { assertTrue("$it in $texts", it in texts) }
        val vm = ViewModelProvider(screen as ReviewWriteActivity)[ReviewWriteViewModel::class.java]
        // Counted before any attempt; the count must stay the same after the refused tap and grow
        // after the confirmed one.
        val before = store.where("reviews") { J.i(it, "user_id") == 1 }.size

        // the star's click: 4 of 5
        vm.processIntent(ReviewWriteIntent.ClickRating(4))
        tap(screen, AppStart.text(R.string.review_write_recommended_yes))
        // Field index 0 takes the good text and index 1 the bad text, as the stored good_text and
        // bad_text below bear out.
        AppStart.typeText(screen, 0, "촉촉해요")
        AppStart.typeText(screen, 1, "향이 조금 강한 편이라 예민한 날엔 바르기 아쉬웠어요")
        // The counter reads 4/20 for the four characters of 촉촉해요 against the guide's minimum of
        // 20; first picks the shown text ending in /20.
        assertEquals("4/20", AppStart.textsOnceLaidOut(screen, "4/20").first { it.endsWith("/20") })
        tap(screen, "리뷰 등록하기")
        // Refusal is detected as no dialog showing at all.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog()?.isShowing != true) // refused: no confirm
        assertEquals(before, store.where("reviews") { J.i(it, "user_id") == 1 }.size)

        val good = "건조한 겨울에도 하루 종일 촉촉하고 붉은기가 가라앉았어요"
        AppStart.typeText(screen, 0, good)
        tap(screen, "리뷰 등록하기")
        confirmDialog(AppStart.text(R.string.review_write_dialog_message)).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Waits on the count rather than on a particular row, at most 30 idles; the row is then
        // looked up by user 1 and product 3.
        repeat(30) { if (store.where("reviews") { J.i(it, "user_id") == 1 }.size == before) AppStart.idle() }
        val posted = store.find("reviews") { J.i(it, "user_id") == 1 && J.i(it, "product_id") == 3 }!!
        assertEquals(listOf(4, good, "향이 조금 강한 편이라 예민한 날엔 바르기 아쉬웠어요"), listOf(J.i(posted, "rating"), J.s(posted, "good_text"), J.s(posted, "bad_text")))
        confirmDialog(AppStart.text(R.string.review_write_complete_dialog_message))

        // edit her review 7
        val edit = AppStart.launch("valrazo.link://review_update?id=7")
        assertEquals(ReviewWriteActivity::class.java, edit.javaClass)
        // Read from the store rather than written into the test, so the check follows whatever
        // review 7 holds.
        val oldBad = J.s(store.find("reviews") { J.i(it, "id") == 7 }!!, "bad_text")
        val editTexts = AppStart.textsOnceLaidOut(edit, oldBad)
        listOf(AppStart.text(R.string.modify_review), oldBad, "리뷰 수정하기").forEach { assertTrue("$it in $editTexts", it in editTexts) }
        tap(edit, AppStart.text(R.string.review_write_recommended_yes))
        AppStart.typeText(edit, 0, "촉촉한 수분 크림이고 향이 은은해서 자기 전에 바르기 좋아요")
        AppStart.typeText(edit, 1, "두 달 쓰니 통이 금방 비어서 용량이 많이 아쉬워요")
        tap(edit, "리뷰 수정하기")
        confirmDialog(AppStart.text(R.string.review_write_dialog_message)).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Keeps idling while review 7 still carries the old bad_text, at most 30 times.
        repeat(30) { if (J.s(store.find("reviews") { J.i(it, "id") == 7 }!!, "bad_text") == oldBad) AppStart.idle() }
        assertEquals("두 달 쓰니 통이 금방 비어서 용량이 많이 아쉬워요", J.s(store.find("reviews") { J.i(it, "id") == 7 }!!, "bad_text"))
    }

    @Test
    fun pickedPhotoPreviewIsSharedThroughTheFileProvider() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val screen = AppStart.launch("valrazo.link://goods_review?id=P1003") as ReviewWriteActivity
        // Writes a one-byte file under the "picked" temp directory so that a real file exists for
        // the preview to share.
        val photo = java.io.File(PhotoPicker.tempDir(screen, "picked"), "1_0.jpg").apply { writeBytes(byteArrayOf(1)) }
        screen.openImagePreview(photo.path)
        val open = org.robolectric.Shadows.shadowOf(screen.application).nextStartedActivity
        // The file path is mapped to a content URI under the provider authority, with "picked" as
        // the path segment, so the viewer receives that URI and not the file path.
        assertEquals("content://kr.co.dralero.valrazo.provider/picked/1_0.jpg", open.dataString)
        // The read grant is what lets the opened app read that URI.
        assertTrue(open.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
    }
}
