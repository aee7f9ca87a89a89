package kr.co.dralero.valrazo.presentation.mypage.mypage.view.fragment

import android.content.Intent
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import app.api.ApiService
import kotlinx.coroutines.runBlocking
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.presentation.mypage.mypage.MyTab
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import permission.StoragePermission
import start.AppStart
import start.SignIn

/** The MY tab's profile photo and its popup (ProfileImageEditPopup). In a class of its own: a later test method of a class does not see the tab load again. */
@RunWith(RobolectricTestRunner::class)
class ProfileImageEditPopupTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    /**
     * The profile photo: a tap on her photo opens the photo popup; the album asks for the photo permission
     * first and opens the picker once it is granted, the camera writes to the app's file provider, and deleting the
     * photo removes it on the server (users/me has no image afterwards) with the delete toast.
     */
    @Test
    fun profilePhotoPopup() {
        val me = AppStart.store().userByEmail("jiyoon@example.com")
        val imageUrl = me.get("image_url")
        try {
            val tab = MyTab.open()
            val main = tab.requireActivity()
            AppStart.textsOnceShown(main, "지윤")
            val app = shadowOf(RuntimeEnvironment.getApplication())
            while (app.nextStartedActivity != null) Unit

            // without the permission the album asks for it and opens nothing
            var popup = openPopup(main.window.decorView)
            assertTrue(AppStart.viewTexts(popup).toString(),
                AppStart.viewTexts(popup).containsAll(listOf("프로필 사진 수정", "사진 앨범에서 선택", "직접 촬영", "프로필 사진 삭제")))
            tapItem(popup, "사진 앨범에서 선택")
            assertEquals(listOf(StoragePermission.permission()), shadowOf(main).lastRequestedPermission?.requestedPermissions?.toList())
            assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", app.nextStartedActivity?.action)
            assertNull(app.nextStartedActivity)

            // granted: the album opens the system picker for one image
            app.grantPermissions(StoragePermission.permission())
            tapItem(openPopup(main.window.decorView), "사진 앨범에서 선택")
            val chooser = app.nextStartedActivity
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            @Suppress("DEPRECATION")
            val picker = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals(Intent.ACTION_GET_CONTENT, picker.action)
            assertEquals("image/*", picker.type)

            // the camera writes its photo through the app's file provider
            tapItem(openPopup(main.window.decorView), "직접 촬영")
            val camera = app.nextStartedActivity
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.action)
            @Suppress("DEPRECATION")
            val output = camera.getParcelableExtra<android.net.Uri>(MediaStore.EXTRA_OUTPUT)
            assertEquals("kr.co.dralero.valrazo.provider", output?.authority)

            // delete: the server's photo is gone and the toast says so
            val api = SignIn.component().api(ApiService::class.java)
            assertNotNull(runBlocking { api.getMe() }.data?.imageUrl)
            popup = openPopup(main.window.decorView)
            tapItem(popup, "프로필 사진 삭제")
            repeat(10) { if (ShadowToast.getTextOfLatestToast() == null) AppStart.idle() }
            assertEquals(main.getString(R.string.delete_profile), ShadowToast.getTextOfLatestToast())
            assertNull(runBlocking { api.getMe() }.data?.imageUrl)
        } finally {
            me.add("image_url", imageUrl)
        }
    }

    /** Refused for good: the album asks the system nothing and the tab's settings snackbar event is raised instead. */
    @Test
    fun albumRefusedForGood() {
        val tab = MyTab.open()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        while (app.nextStartedActivity != null) Unit
        tab.hasPermanentlyDenied = true
        assertNull(tab.myPageViewModel.permissionEvent.value)
        PermissionRequestListener(tab).onPickFromAlbum()
        AppStart.idle()
        assertNull(shadowOf(tab.requireActivity()).lastRequestedPermission)
        assertNull(app.nextStartedActivity)
        assertNotNull(tab.myPageViewModel.permissionEvent.value)
    }

    /** Taps the photo in the header and returns the popup's window. */
    private fun openPopup(root: View): View {
        assertTrue(AppStart.tapText(root, "[프로필 사진]"))
        AppStart.idle()
        return AppStart.windows().last { listIn(it) != null }
    }

    private fun listIn(view: View): ListView? = when (view) {
        is ListView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { listIn(view.getChildAt(it)) }
        else -> null
    }

    /** Chooses the popup's row that shows [text], as a tap on the row would. */
    private fun tapItem(popup: View, text: String) {
        val list = listIn(popup)!!
        val position = (0 until list.adapter.count).first { list.adapter.getItem(it).toString() == text }
        list.performItemClick(list.getChildAt(position), position, list.adapter.getItemId(position))
        AppStart.idle()
    }
}
