/*
 * Drives the whole upload path of the pigment review writer, starting from its app link. The test
 * ticks a product, returns an image from the picker, and sends the upload, then checks the stored
 * record and the history screen. The picker is never shown: the test inserts a media entry backed
 * by a 64-byte stream beforehand and hands its URI back as the activity result. The stored row
 * must tie the upload to user 1, product 4 and 64 bytes. The history screen must show that row's
 * url as the tag of its image view.
 */
package kr.co.dralero.valrazo.presentation.make_up.pigment_review.view

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.provider.MediaStore
import android.view.View
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.presentation.make_up.pigmentHistory.view.PigmentHistoryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.AppStart
import start.SignIn
import stubs.server.StubServer.J
import java.io.ByteArrayInputStream

/**
 * The link valrazo.link://upload_pigment_review opens the writer; a product and a photo picked, the upload is
 * stored and the upload-complete page shows; its history button opens the member's uploads, the new one among them.
 */
@RunWith(RobolectricTestRunner::class)
class PigmentReviewWriteActivityTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    @Test
    fun uploadsASwatchPhotoAndShowsItInTheHistory() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val app = RuntimeEnvironment.getApplication()
        // Insert returns a content URI. Registering a stream for it makes the screen read exactly
        // these 64 bytes when it opens the URI.
        val picture = app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            ContentValues().apply { put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg") })!!
        shadowOf(app.contentResolver).registerInputStream(picture, ByteArrayInputStream(ByteArray(64) { it.toByte() }))

        val screen = AppStart.launch("valrazo.link://upload_pigment_review")
        assertTrue("$screen", screen is PigmentReviewWriteActivity)
        // the only makeup product of data.json
        AppStart.textsOnceShown(screen, "쥬시 래스팅 틴트")
        AppStart.textView(screen.requireViewById(R.id.pigment_review_write_products), "쥬시 래스팅 틴트")!!.performClick()
        screen.requireViewById<View>(R.id.pigment_review_write_pick_image).performClick()
        // nextStartedActivityForResult captures the picker request so that receiveResult can
        // answer it with the picture URI.
        val pick = shadowOf(screen).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(picture))
        screen.requireViewById<View>(R.id.pigment_review_write_upload).performClick()

        val texts = AppStart.textsOnceShown(screen, "발색 사진을 올렸어요")
        assertTrue("$texts", "발색 사진을 올렸어요" in texts && "쥬시 래스팅 틴트" in texts && "올린 사진 보기" in texts)
        // Filters the stored pigment_images by user_id 1. Exactly one row is expected, so a row
        // left over from an earlier upload by that user would break the count.
        val stored = AppStart.store().where("pigment_images") { J.i(it, "user_id") == 1 }
        assertEquals(1, stored.size)
        assertEquals(4, J.i(stored[0], "product_id"))
        assertEquals(64, J.i(stored[0], "image_size"))

        screen.requireViewById<View>(R.id.pigment_review_upload_complete_history).performClick()
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(PigmentHistoryActivity::class.java.name, next.component!!.className)
        val history = Robolectric.buildActivity(PigmentHistoryActivity::class.java, next).setup().get()
        val listed = AppStart.textsOnceShown(history, "쥬시 래스팅 틴트")
        // The history must list this product name and nothing else.
        assertEquals(listOf("쥬시 래스팅 틴트"), listed)
        // The image view's tag holds the url saved with the upload, which links the shown picture
        // to the stored row.
        assertEquals(J.s(stored[0], "url"), history.requireViewById<View>(R.id.pigment_review_image).tag)
    }
}
