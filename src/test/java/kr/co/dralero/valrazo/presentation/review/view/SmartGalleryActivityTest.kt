package kr.co.dralero.valrazo.presentation.review.view

import kr.co.dralero.valrazo.R
import android.app.Activity
import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import kr.co.dralero.valrazo.data.review.model.ReviewWriteImage
import kr.co.dralero.valrazo.presentation.review.viewmodel.ReviewWriteViewModel
import kr.co.dralero.valrazo.presentation.review.viewmodel.SmartGalleryViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import permission.StoragePermission
import start.AppStart
import start.SignIn
import stubs.server.StubServer.J
import java.io.ByteArrayInputStream
import java.io.File

/**
 * From valrazo.link://goods_review?id=P1003 the write screen's photo button and the sheet's guide row open the
 * guide-photo gallery with a slot for each of the photos the review may take; a slot opens the device's gallery,
 * the picture picked there (a MediaStore row) fills the slot, and "사진 추가 완료" hands it back to the write screen,
 * which shows it as a guide photo; the review posted then carries the photo, uploaded through presigned-urls.
 */
@RunWith(RobolectricTestRunner::class)
class SmartGalleryActivityTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }


    /** Taps the innermost clickable node that shows [label], on the screen or in a window over it (the sheet). */
    private fun tap(screen: Activity, label: String) {
        var tapped = false
        repeat(20) {
            if (!tapped) {
                AppStart.windows().forEach { AppStart.layOut(it) }
                tapped = AppStart.tapDeepest(screen.window.decorView, label) || AppStart.windows().any { AppStart.tapDeepest(it, label) }
                if (!tapped) AppStart.idle()
            }
        }
        assertTrue("tap $label in ${AppStart.windows().map { AppStart.viewTexts(it) }}", tapped)
        AppStart.idle()
    }

    @Test
    fun guidePhotoPickedFromTheDeviceGoesWithTheReview() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(StoragePermission.permission())
        // a picture on the device
        val picture = app.contentResolver.insert(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            ContentValues().apply { put(MediaStore.Images.Media.DISPLAY_NAME, "cream.jpg"); put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg") },
        )
        assertNotNull(picture)
        val bytes = ByteArray(64) { it.toByte() }
        shadowOf(app.contentResolver).registerInputStream(picture, ByteArrayInputStream(bytes))

        val store = AppStart.store()
        // her review of the cream, if an earlier test left one, is gone: she may write it
        store.removeWhere("reviews") { J.i(it, "user_id") == 1 && J.i(it, "product_id") == 3 }
        val write = AppStart.launch("valrazo.link://goods_review?id=P1003")
        assertEquals(ReviewWriteActivity::class.java, write.javaClass)
        AppStart.textsOnceLaidOut(write, "아토베리어365 크림")

        // photo button, then the sheet's guide-photo row
        tap(write, AppStart.text(R.string.review_write_photo_upload_button))
        tap(write, AppStart.text(R.string.review_write_photo_upload_bottom_sheet_guide))
        val opened = shadowOf(write).nextStartedActivityForResult
        assertEquals(SmartGalleryActivity::class.java.name, opened.intent.component!!.className)
        assertEquals(105, opened.requestCode)

        val gallery = Robolectric.buildActivity(SmartGalleryActivity::class.java, opened.intent).setup().get()
        val texts = AppStart.textsOnceLaidOut(gallery, "Guide")
        listOf("가이드 사진", "가이드에 맞춰 찍은 사진을 골라 주세요.", "사진 추가 완료").forEach { assertTrue("$it in $texts", it in texts) }
        // a slot for each photo the review may take (10: reviews/guide names no other count); the grid shows the first rows
        assertEquals(10, opened.intent.getIntExtra("extra_max_selection", -1))
        val slots = ViewModelProvider(gallery)[SmartGalleryViewModel::class.java].images.value
        assertEquals(List(10) { "" }, slots.map { it.url })
        assertTrue(texts.count { it == "Guide" } >= 3)

        // the first slot opens the device's gallery; the picture picked there fills it
        tap(gallery, "Guide")
        val picker = shadowOf(gallery).nextStartedActivityForResult
        assertEquals(101, picker.requestCode)
        assertEquals(Intent.ACTION_CHOOSER, picker.intent.action)
        shadowOf(gallery).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(picture))
        AppStart.idle()
        tap(gallery, "사진 추가 완료")
        repeat(20) { if (!gallery.isFinishing) AppStart.idle() }
        assertTrue(gallery.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).resultCode)
        val chosen = shadowOf(gallery).resultIntent.getParcelableArrayListExtra<Uri>("photoSmartArray")!!
        assertEquals(1, chosen.size)
        assertTrue(File(chosen[0].toString()).readBytes().contentEquals(bytes))

        // back on the write screen: the guide photo shows
        shadowOf(write).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(gallery).resultIntent)
        val writeTexts = AppStart.textsOnceLaidOut(write, "Guide")
        assertTrue("Guide in $writeTexts", "Guide" in writeTexts)
        val vm = ViewModelProvider(write as ReviewWriteActivity)[ReviewWriteViewModel::class.java]
        assertEquals(listOf(ReviewWriteImage(chosen[0].toString(), ReviewWriteImage.Type.Guide)), vm.photos.value)

        // 4 stars (the stars follow the rating title), recommended, both texts; the post uploads the photo
        val all = AppStart.semanticNodes(write)
        val ratingTitle = AppStart.text(R.string.review_write_rating_title)
        val title = all.indexOfFirst { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == ratingTitle } }
        val stars = all.drop(title).filter { it.config.getOrNull(SemanticsActions.OnClick) != null }.take(5)
        stars[3].config[SemanticsActions.OnClick].action!!.invoke()
        AppStart.idle()
        tap(write, AppStart.text(R.string.review_write_recommended_yes))
        val good = "건조한 겨울에도 하루 종일 촉촉하고 붉은기가 가라앉았어요"
        AppStart.typeText(write, 0, good)
        AppStart.typeText(write, 1, "향이 조금 강한 편이라 예민한 날엔 바르기 아쉬웠어요")
        tap(write, "리뷰 등록하기")
        repeat(20) { if (ShadowAlertDialog.getLatestAlertDialog()?.isShowing != true) AppStart.idle() }
        assertNotNull("confirm in ${AppStart.laidOutTexts(write)}", ShadowAlertDialog.getLatestAlertDialog())
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        repeat(40) { if (store.find("reviews") { J.i(it, "user_id") == 1 && J.i(it, "product_id") == 3 } == null) AppStart.idle() }
        val posted = store.find("reviews") { J.i(it, "user_id") == 1 && J.i(it, "product_id") == 3 }!!
        assertEquals(4, J.i(posted, "rating"))
        val urls = posted.getAsJsonArray("image_urls").map { it.asString }
        assertEquals(1, urls.size)
        assertTrue(urls[0], urls[0].startsWith("https://img.example/uploads/") && urls[0].endsWith(File(chosen[0].toString()).name))
    }
}
