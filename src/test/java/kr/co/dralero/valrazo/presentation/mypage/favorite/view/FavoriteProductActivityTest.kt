/*
 * Exercises the favourite-product screen opened from the MY tab, and checks that a recreated
 * screen holds a single folder tree fragment. The first test walks through the folder list, edit
 * mode, a folder's product page, back navigation and deletes. Folder position 0 is the default
 * folder and position 1 is a folder holding one product. tap and confirm click a ListView row or a
 * dialog's positive button, then idle twice. The test ends by re-adding product 4 to folder 2
 * through the API, so the server again holds what the first assertions expect. The second test
 * saves the first activity's state, destroys it and builds a new activity from that bundle.
 */
package kr.co.dralero.valrazo.presentation.mypage.favorite.view

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.user.AddProductsToFolderRequest
import kotlinx.coroutines.runBlocking
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.presentation.common.fragment.FolderTreeFragment
import kr.co.dralero.valrazo.presentation.mypage.mypage.MyTab
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import start.AppStart
import start.SignIn

/**
 * The MY tab's favourite products: the folders, a folder's products (a product opens its screen); the
 * default folder can't be deleted; ticked products are deleted from a folder.
 */
@RunWith(RobolectricTestRunner::class)
class FavoriteProductActivityTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    /**
     * getChildAt counts only laid-out children, so position must be a row already on screen.
     */
    private fun tap(list: ListView, position: Int) {
        list.performItemClick(list.getChildAt(position), position, list.adapter.getItemId(position))
        AppStart.idle(); AppStart.idle()
    }

    private fun confirm() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppStart.idle(); AppStart.idle()
    }

    @Test
    fun favoriteProductsFromTheMyTab() {
        val tab = MyTab.open()
        val screen = MyTab.start(tab.createFavoriteProductIntent.createIntent(tab.requireContext())) as FavoriteProductActivity
        AppStart.idle()
        val root = screen.window.decorView
        val texts = AppStart.screenTexts(screen)
        assertTrue("$texts", listOf("즐겨찾는 제품", "기본 폴더", "사고 싶은 것", "편집").all { it in texts })

        // edit mode: the default folder is not deleted, the server says why
        MyTab.viewWithText(root, "편집")!!.performClick(); AppStart.idle()
        // In edit mode, a tap on folder 0 (the default folder) asks for deletion instead of
        // opening the folder.
        tap(root.findViewById<ListView>(R.id.folder_list)!!, 0)
        confirm()
        // The server refuses the delete, and its reason is shown as the toast.
        assertEquals("기본 폴더는 지울 수 없습니다.", ShadowToast.getTextOfLatestToast())
        // 완료 leaves edit mode, so the next folder tap opens the folder instead of asking to delete
        // it.
        MyTab.viewWithText(root, "완료")!!.performClick(); AppStart.idle()

        // a folder's products; a product opens its screen
        tap(root.findViewById<ListView>(R.id.folder_list)!!, 1)
        val title = root.findViewById<TextView>(R.id.folder_leaf_title)!!
        // The number in brackets is the folder's product count.
        assertEquals("사고 싶은 것 (1)", title.text.toString())
        assertTrue(listOf("쥬시 래스팅 틴트", "롬앤").all { it in AppStart.screenTexts(screen) })
        val products = root.findViewById<ListView>(R.id.folder_leaf_list)!!
        tap(products, 0)
        // Robolectric records the intent instead of starting the activity; only the end of the
        // class name is matched.
        assertTrue(shadowOf(screen).nextStartedActivity.component!!.className.endsWith("ProductDetailActivity"))

        // back: the folder list again
        screen.onBackPressed(); AppStart.idle()
        // Back from the product page returns to the folder list and does not finish the activity.
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.folder_list)!!.visibility)

        // deleting: nothing ticked -> a toast; the ticked product -> gone from the folder
        tap(root.findViewById<ListView>(R.id.folder_list)!!, 1)
        val page = root.findViewById<ListView>(R.id.folder_leaf_list)!!
        MyTab.viewWithText(root, "편집")!!.performClick(); AppStart.idle()
        // The first delete has nothing ticked, so confirming brings the select-a-product toast and
        // removes nothing.
        MyTab.viewWithText(root, "선택 삭제")!!.performClick(); AppStart.idle()
        confirm()
        assertEquals("삭제할 제품을 선택해주세요", ShadowToast.getTextOfLatestToast())
        // Ticks the folder's only product. After the confirm, the count in the title falls from 1
        // to 0.
        page.getChildAt(0).findViewById<CheckBox>(R.id.favorite_product_check)!!.performClick()
        MyTab.viewWithText(root, "선택 삭제")!!.performClick(); AppStart.idle()
        confirm()
        assertEquals("사고 싶은 것 (0)", root.findViewById<TextView>(R.id.folder_leaf_title)!!.text.toString())
        // The 편집 label is shown again after the delete.
        assertTrue(MyTab.viewWithText(root, "편집") != null)

        // the stand-in as it was
        runBlocking { SignIn.component().api(app.api.ApiService::class.java).addProductsToFolder(2, AddProductsToFolderRequest(listOf(4))) }
    }

    @Test
    fun recreatedScreenKeepsOneFolderTree() {
        val tab = MyTab.open()
        val intent = tab.createFavoriteProductIntent.createIntent(tab.requireContext())
        // setup() moves the activity through create, start, resume and visible.
        val controller = Robolectric.buildActivity(FavoriteProductActivity::class.java, intent).setup()
        AppStart.idle()
        val state = Bundle()
        // Writes the state into the bundle before the first instance is torn down, as a recreate
        // would.
        controller.pause().saveInstanceState(state).stop().destroy()
        // setup(state) hands the bundle to the new instance, so the fragments its FragmentManager
        // saved come back alongside anything the new instance adds.
        val screen = Robolectric.buildActivity(FavoriteProductActivity::class.java, intent).setup(state).get()
        AppStart.idle()
        val trees = screen.supportFragmentManager.fragments.filterIsInstance<FolderTreeFragment>()
        // A second FolderTreeFragment would mean one was added on top of the restored one.
        assertEquals(1, trees.size)
    }
}
