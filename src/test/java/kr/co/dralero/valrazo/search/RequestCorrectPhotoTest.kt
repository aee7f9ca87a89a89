/*
 * Tests the correction request with a photo. The camera button asks for a capture into a file URI
 * under the app's FileProvider. The album button, with storage permission already granted, starts
 * a picker whose result is fed back with a real PNG file. The picked image hides the hint and
 * makes the confirm dialog drop the no-photo question. After sending, the stored body holds the
 * chosen category and an image URL naming the uploaded file.
 */
package kr.co.dralero.valrazo.search

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import java.io.File
import kr.co.dralero.valrazo.R
import org.junit.Assert.assertEquals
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

/** With a photo: the camera writes through the app's FileProvider; a gallery photo is uploaded and sent with the request. */
@RunWith(RobolectricTestRunner::class)
class RequestCorrectPhotoTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    @Test
    fun galleryPhotoIsUploadedWithTheRequest() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val app = RuntimeEnvironment.getApplication()
        // Product id 3 with its brand and name; the last argument is empty.
        val screen = Robolectric.buildActivity(RequestCorrectActivity::class.java,
            RequestCorrectActivity.createIntent(app, 3, "에스트라", "아토베리어365 크림", "")).setup().get()

        screen.findViewById<Button>(R.id.camera_button)!!.performClick()
        // nextStartedActivityForResult returns the capture intent without running any camera.
        val camera = shadowOf(screen).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        // The output URI points into the FileProvider's temp path, so a camera app would write the
        // photo there.
        assertEquals("content://kr.co.dralero.valrazo.provider/temp/correctImage",
            camera.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT).toString())

        // Writes a real 4x4 PNG so the picked URI points to a decodable image.
        val picked = File(app.cacheDir, "picked.png").apply {
            outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        // Permission is granted before the tap, so the album button is expected to start the
        // picker right away.
        shadowOf(app).grantPermissions(StoragePermission.permission())
        screen.findViewById<Button>(R.id.album_button)!!.performClick()
        val gallery = shadowOf(screen).nextStartedActivityForResult
        // Hands the picker's result back to the screen with the file's URI, as a gallery app
        // would.
        shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        AppStart.idle()
        // The hint disappears once an image is attached.
        assertEquals(android.view.View.GONE, screen.findViewById<TextView>(R.id.image_hint)!!.visibility)

        // Spinner position 5 is the category stored as "제품 이미지가 달라요".
        screen.findViewById<Spinner>(R.id.category_spinner)!!.setSelection(5)
        screen.findViewById<EditText>(R.id.content_input)!!.setText("용기 디자인이 바뀌었어요")
        screen.findViewById<Button>(R.id.confirm_button)!!.performClick()
        val confirm = ShadowAlertDialog.getLatestAlertDialog()!!
        // With a photo attached, the dialog asks only whether to send.
        assertEquals("문의 내용을 보낼까요?", shadowOf(confirm).message.toString())
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        repeat(10) { AppStart.idle() }

        val store = AppStart.store()
        val body = store.all("product_corrections").last().getAsJsonObject("body")
        assertEquals("제품 이미지가 달라요", body.get("category").asString)
        // The URL ends with the upload's file name, correct_image.png, not the picked file's name.
        assertTrue("$body", body.get("image_url").asString.endsWith("correct_image.png"))
    }
}
