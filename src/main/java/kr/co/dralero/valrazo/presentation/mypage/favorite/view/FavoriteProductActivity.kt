/*
 * Hosts the favorite-product folder tree and drives its edit mode from a text button on the
 * toolbar. onCreate adds FavoriteProductFolderTreeFragment to frame_favorite_product, but only on
 * first creation. Later code reaches that fragment through getFolderTreeFragment, which returns
 * null if the frame holds no FolderTreeFragment. The button label follows the fragment's
 * isEditMode: the click toggles it, and onEditFinished, Back and onPause reset it to the edit
 * label.
 */
package kr.co.dralero.valrazo.presentation.mypage.favorite.view

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import app.intent.ContextOnlyIntentFactoryK
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.presentation.common.fragment.EditControlFragment
import kr.co.dralero.valrazo.presentation.common.fragment.FolderTreeFragment
import kr.co.dralero.valrazo.presentation.view.CustomToolbarWrapper

class FavoriteProductActivity : FavoriteProductBaseActivity(), EditControlFragment.OnEditStateListener {
    private fun getToolbarWrapper(): CustomToolbarWrapper {
        return findViewById<View>(R.id.toolbar_wrapper) as CustomToolbarWrapper
    }

    private fun onToolbarButtonClick(v: View) {
        val fragment = getFolderTreeFragment()
        if (fragment != null) {
            // The label shows the action the next tap will take. Entering edit mode shows the done
            // label, and leaving it shows the edit label.
            fragment.isEditMode = !fragment.isEditMode
            val resId =
                if (fragment.isEditMode) R.string.appbar_done else R.string.appbar_edit
            getToolbarWrapper().setRightTextButtonText(resId)
        }
    }

    override fun onEditFinished() {
        getToolbarWrapper().setRightTextButtonText(R.string.appbar_edit)
    }

    override fun getActionBarToolbar(): Toolbar? {
        return getToolbarWrapper().getToolbar()
    }

    fun getFolderTreeFragment(): FolderTreeFragment? {
        return supportFragmentManager.findFragmentById(R.id.frame_favorite_product) as? FolderTreeFragment
    }

    /**
     * Back first leaves edit mode, then goes up one folder level. The default Back runs only when
     * neither applies or the tree fragment is absent.
     */
    override fun onBackPressed() {
        val fragment = getFolderTreeFragment()
        if (fragment != null) {
            if (fragment.isEditMode) {
                getToolbarWrapper().setRightTextButtonText(R.string.appbar_edit)
                fragment.isEditMode = false
                return
            }
            if (fragment.canNavigateUp()) {
                fragment.navigateUp()
                return
            }
        }
        super.onBackPressed()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_favorite_product)

        val wrapper = getToolbarWrapper()
        wrapper.setDefaults()
        wrapper.setTitle("즐겨찾는 제품")
        wrapper.setRightTextButton(
            R.string.appbar_edit,
            Color.parseColor("#5e6666")
        ) { v -> onToolbarButtonClick(v) }

        // After recreation the fragment manager restores the tree fragment, so adding it again
        // would put a second one in the frame.
        if (savedInstanceState == null) {
            val fragment = FavoriteProductFolderTreeFragment.newInstance()
            val fragmentManager = supportFragmentManager
            val transaction = fragmentManager.beginTransaction()
            transaction.add(R.id.frame_favorite_product, fragment)
            transaction.commit()
        }
    }

    class IntentFactory : ContextOnlyIntentFactoryK {
        override fun createIntent(context: Context): Intent {
            return Intent(context, FavoriteProductActivity::class.java)
        }
    }

    override fun onPause() {
        val fragment = getFolderTreeFragment()
        // Pausing drops edit mode, so the screen comes back in normal mode with the matching edit
        // label.
        if (fragment != null && fragment.isEditMode) {
            getToolbarWrapper().setRightTextButtonText(R.string.appbar_edit)
            fragment.isEditMode = false
        }
        super.onPause()
    }
}
