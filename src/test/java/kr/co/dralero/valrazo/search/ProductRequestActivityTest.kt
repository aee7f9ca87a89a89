/*
 * Tests ProductRequestActivity, opened from the MY tab's request intent, against the server's
 * store. requestFromTheMyTab fills the form one field at a time and expects each submit to alert
 * about the next missing field, in order. It then attaches a picture through the permission, the
 * sample popup and the gallery result, confirms, and checks the stored request. The picture tests
 * answer the gallery result directly. theServerStatusRules sets private fields by reflection to
 * reach the server's word check and its daily limit.
 */
package kr.co.dralero.valrazo.search

import android.app.Activity
import android.content.ClipData
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import java.io.File
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.presentation.mypage.mypage.MyTab
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import permission.StoragePermission
import start.AppStart

/** The MY tab's new product request: the form's checks, the category and purchase-time popups, a picture, the request stored. */
@RunWith(RobolectricTestRunner::class)
class ProductRequestActivityTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    /**
     * Reads the message of the alert dialog shown last; the !! fails the test if no dialog was
     * shown.
     */
    private fun message(): String = shadowOf(ShadowAlertDialog.getLatestAlertDialog()!!).message.toString()

    private fun open(): ProductRequestActivity {
        val tab = MyTab.open()
        // The intent comes from the tab's createProductRequestIntent, so the screen starts the way
        // the tab starts it.
        return MyTab.start(tab.createProductRequestIntent.createIntent(tab.requireContext())) as ProductRequestActivity
    }

    private fun submit(screen: Activity): String {
        // One idle after the click lets the alert show before its message is read.
        screen.findViewById<Button>(R.id.submit_button)!!.performClick(); AppStart.idle()
        return message()
    }

    /** Taps [text] in the popup shown last. */
    private fun tapInPopup(text: String) {
        // Ten idle rounds let the popup show before the latest popup window is taken.
        repeat(10) { AppStart.idle() }
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow!!
        MyTab.viewWithText(popup.contentView, text)!!.performClick(); AppStart.idle()
    }

    /** Opens the gallery on a new form and answers it with [result]; the pictures the grid then holds. */
    private fun pick(result: Intent): Int {
        val screen = open()
        // openGallery is private, so it is invoked by reflection; it records a started-for-result
        // intent that the next line answers.
        ProductRequestActivity::class.java.getDeclaredMethod("openGallery").apply { isAccessible = true }.invoke(screen)
        // The result is delivered against the recorded gallery intent, so the screen's result
        // handling receives it as the gallery's answer.
        shadowOf(screen).receiveResult(shadowOf(screen).nextStartedActivityForResult.intent, Activity.RESULT_OK, result); AppStart.idle()
        return screen.findViewById<android.widget.GridView>(R.id.grid_picture_review_write)!!.adapter.count
    }

    @Test
    fun anUnreadablePictureIsLeftOut() {
        // The URI names a cache file that is never written, so it can't be read and the grid stays
        // at 0.
        assertEquals(0, pick(Intent().setData(Uri.fromFile(File(RuntimeEnvironment.getApplication().cacheDir, "gone.png")))))
    }

    @Test
    fun severalPicturesPickedAtOnce() {
        // Two one-byte files are written so that both URIs resolve; they arrive together as
        // ClipData, as several picks do, and both reach the grid.
        val (a, b) = listOf("a.png", "b.png").map { Uri.fromFile(File(RuntimeEnvironment.getApplication().cacheDir, it).apply { writeBytes(byteArrayOf(1)) }) }
        assertEquals(2, pick(Intent().apply { clipData = ClipData.newRawUri(null, a).apply { addItem(ClipData.Item(b)) } }))
    }

    @Test
    fun requestFromTheMyTab() {
        val today = java.time.LocalDate.now().toString()
        // The expected count is the limit of 30 minus the store's requests whose created_at begins
        // with today's ISO date; for example, 2 today gives 28 in the text.
        val left = 30 - AppStart.store().all("product_requests").count { it.get("created_at").asString.startsWith(today) }
        val screen = open()
        val texts = AppStart.textsOnceShown(screen, "오늘 ${left}명 더 요청할 수 있어요.")
        assertTrue("$texts", listOf("제품 등록 요청", "찾으시는 제품이 없나요?", "오늘 ${left}명 더 요청할 수 있어요.").all { it in texts })

        // Each incomplete submit alerts about the first missing field, in the order brand, product
        // name, category, purchase time, picture.
        assertEquals("브랜드를 입력해주세요", submit(screen))
        screen.findViewById<EditText>(R.id.brand_input)!!.setText("닥터지")
        assertEquals("제품명을 입력해주세요", submit(screen))
        screen.findViewById<EditText>(R.id.product_name_input)!!.setText("레드 블레미쉬 수딩 크림")
        screen.findViewById<EditText>(R.id.extra_info_input)!!.setText("70ml")
        // The extra info is not among the required fields; it is later stored as buy_location.
        assertEquals("카테고리를 선택해주세요", submit(screen))

        screen.findViewById<TextView>(R.id.btn_category_product_request)!!.performClick()
        tapInPopup("크림")
        assertEquals("크림", screen.findViewById<TextView>(R.id.btn_category_product_request)!!.text.toString())
        assertEquals("구매시기를 선택해주세요", submit(screen))

        screen.findViewById<TextView>(R.id.btn_buytime_product_request)!!.performClick(); AppStart.idle()
        val times = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow!!.contentView.findViewById<ListView>(R.id.list_popup_list)!!
        // Position 1 of the purchase-time list is picked, and the button then shows that option's
        // label.
        times.performItemClick(null, 1, 1); AppStart.idle()
        assertEquals("3개월 이내", screen.findViewById<TextView>(R.id.btn_buytime_product_request)!!.text.toString())
        assertEquals("사진을 첨부해주세요", submit(screen))

        // The sample popup shows first; closing it opens the gallery.
        val app = RuntimeEnvironment.getApplication()
        // Storage permission is granted before the tap so that the add-picture path goes on to the
        // sample popup.
        shadowOf(app).grantPermissions(StoragePermission.permission())
        screen.findViewById<TextView>(R.id.add_picture_button)!!.performClick(); AppStart.idle()
        shadowOf(app).latestPopupWindow!!.contentView.findViewById<Button>(R.id.yes_btn)!!.performClick(); AppStart.idle()
        // A real 4×4 PNG is written, unlike the unwritten file in anUnreadablePictureIsLeftOut, so
        // the picture is accepted into the grid.
        val picked = File(app.cacheDir, "front.png").apply {
            outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        val gallery = shadowOf(screen).nextStartedActivityForResult
        shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        AppStart.idle()
        val grid = screen.findViewById<android.widget.GridView>(R.id.grid_picture_review_write)!!
        assertEquals(1, grid.adapter.count)
        // The picture opens its full-screen preview; back closes the preview, not the screen.
        repeat(3) { AppStart.idle() }
        grid.performItemClick(grid.getChildAt(0), 0, 0); AppStart.idle()
        val preview = shadowOf(app).latestPopupWindow!!
        assertTrue(preview.isShowing)
        // Back closes the preview popup first and leaves the screen open.
        screen.onBackPressed(); AppStart.idle()
        assertTrue(!preview.isShowing && !screen.isFinishing)

        assertEquals("등록 요청은 취소할 수 없습니다.\n입력하신 제품을 요청하시겠어요?", submit(screen))
        // Confirming sends the request; 15 idle rounds let the send finish and the done dialog
        // appear.
        ShadowAlertDialog.getLatestAlertDialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        repeat(15) { AppStart.idle() }
        val done = ShadowAlertDialog.getLatestAlertDialog()!!
        assertEquals("확인 후 등록되면 알려드릴게요.", shadowOf(done).message.toString())

        // The newest stored request is this one; the category picked as cream is stored as code
        // A03.
        val sent = AppStart.store().all("product_requests").last()
        assertEquals("닥터지", sent.get("brand_name").asString)
        assertEquals("레드 블레미쉬 수딩 크림", sent.get("product_name").asString)
        val body = sent.getAsJsonObject("body")
        assertEquals("A03", body.get("category_code").asString)
        assertEquals("70ml", body.get("buy_location").asString)
        assertEquals("3개월 이내", body.get("buy_date").asString)
        assertEquals(1, body.getAsJsonArray("images").size())
        // Dismissing the done dialog finishes the screen.
        done.dismiss(); AppStart.idle()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun theServerStatusRules() {
        // policy is the store's own object, so changes to it change the server's answers; the
        // finally block puts daily_limit back to 30 for the other tests.
        val policy = AppStart.store().obj("product_request_policy")
        // A banished word: the server's check before sending answers its message, nothing is stored.
        val before = AppStart.store().all("product_requests").size
        val screen = open()
        AppStart.textsOnceShown(screen, "찾으시는 제품이 없나요?")
        // Reflection fills the category code and the grid directly, skipping the popups and the
        // gallery, so the form passes its local checks and reaches the server.
        val field = ProductRequestActivity::class.java.getDeclaredField("selectedCategoryCode").apply { isAccessible = true }
        screen.findViewById<EditText>(R.id.brand_input)!!.setText("광고브랜드")
        screen.findViewById<EditText>(R.id.product_name_input)!!.setText("크림")
        field.set(screen, "A03")
        screen.findViewById<TextView>(R.id.btn_buytime_product_request)!!.text = "1개월 이내"
        val gridAdapter = ProductRequestActivity::class.java.getDeclaredField("gridAdapter").apply { isAccessible = true }.get(screen)
        // The grid only needs an entry for the picture check to pass.
        gridAdapter.javaClass.getMethod("addAll", List::class.java).invoke(gridAdapter, listOf("/nowhere/a.jpg"))
        submit(screen)
        ShadowAlertDialog.getLatestAlertDialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // After confirming, the server's refusal arrives as the alert message, and the store's
        // size stays the same.
        repeat(8) { AppStart.idle() }
        assertEquals("'광고'은(는) 요청에 쓸 수 없는 단어예요.", message())
        assertEquals(before, AppStart.store().all("product_requests").size)

        // The day's places taken: the form opens locked, its button says so and a tap shows the server's message.
        policy.addProperty("daily_limit", 0)
        // With daily_limit at 0, a newly opened form shows the closed label on its button, and a
        // tap shows the server's message as a toast.
        try {
            val locked = open()
            AppStart.textsOnceShown(locked, "오늘의 요청이 마감되었어요")
            val button = locked.findViewById<Button>(R.id.submit_button)!!
            assertEquals("오늘의 요청이 마감되었어요", button.text.toString())
            button.performClick(); AppStart.idle()
            assertEquals("오늘 요청할 수 있는 인원이 모두 찼어요. 내일 다시 요청해주세요.", ShadowToast.getTextOfLatestToast())
        } finally {
            policy.addProperty("daily_limit", 30)
        }
    }
}
