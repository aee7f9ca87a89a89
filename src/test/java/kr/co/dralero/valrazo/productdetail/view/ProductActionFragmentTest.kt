/*
 * Opens product P1002, stored as product 2, and drives its favourite button through an add and a
 * remove. The first tap opens a folder picker listing two folders. Picking the first puts product
 * 2 in folder 1, selects the button and shows a toast. The second tap takes the product out of
 * every folder without showing the picker. foldersHolding reads the product_folders table
 * directly, so each step is checked against what was stored.
 */
package kr.co.dralero.valrazo.productdetail.view

import android.widget.ImageButton
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.presentation.common.popup.ItemListDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import start.AppStart
import start.SignIn

/** On product 2's screen the favourite button puts it in a picked folder, and a second tap takes it out of the favourites. */
@RunWith(RobolectricTestRunner::class)
class ProductActionFragmentTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    /**
     * Returns the ids of every folder whose product_ids array contains productId; an empty list
     * means no folder holds the product.
     */
    private fun foldersHolding(productId: Int): List<Int> {
        val store = AppStart.store()
        return store.all("product_folders").filter { f -> f.getAsJsonArray("product_ids").any { it.asInt == productId } }.map { it.get("id").asInt }
    }

    @Test
    fun favoriteGoesIntoThePickedFolderAndOut() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val screen = AppStart.launch("valrazo.link://products/P1002") as ProductDetailActivity
        AppStart.textsOnceShown(screen, "다이브인 저분자 히알루론산 세럼")
        val favorite = screen.findViewById<ImageButton>(R.id.favorite_button)!!
        assertFalse(favorite.isSelected)

        favorite.performClick()
        repeat(3) { AppStart.idle() }
        val popup = ShadowDialog.getLatestDialog() as ItemListDialog
        val list = popup.binding.listView
        assertEquals(listOf("기본 폴더", "사고 싶은 것"), (0 until list.adapter.count).map { (list.adapter.getItem(it) as folder.FolderItem).folderName })
        // Index 0 is the first folder in the list asserted just above, so folder 1 is the one
        // expected to hold the product.
        list.performItemClick(null, 0, 0)
        repeat(3) { AppStart.idle() }
        assertEquals("즐겨찾기에 추가했어요", ShadowToast.getTextOfLatestToast())
        assertTrue(favorite.isSelected)
        assertEquals(listOf(1), foldersHolding(2))

        favorite.performClick()
        repeat(3) { AppStart.idle() }
        assertEquals("즐겨찾기를 취소했어요", ShadowToast.getTextOfLatestToast())
        assertFalse(favorite.isSelected)
        assertEquals(emptyList<Int>(), foldersHolding(2))
    }
}
