/*
 * Hosts a favorite-ingredient folder tree in a container and keeps the toolbar's edit/done label
 * in step with the fragment's isEditMode flag. The fragment is looked up by container id first so
 * a restored one is reused, and is made through FavoriteIngredientFolderTreeFragment.newInstance
 * otherwise. Back press first leaves edit mode, then moves up a folder, and only then closes the
 * screen. Pausing also leaves edit mode, and onEditFinished resets the label when editing ends
 * from the fragment's side.
 */
package kr.co.dralero.valrazo.presentation.mypage.favorite.view

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import kr.co.dralero.valrazo.R
import databinding.ActivityFavoriteIngredientBinding
import kr.co.dralero.valrazo.presentation.common.fragment.EditControlFragment
import kr.co.dralero.valrazo.presentation.common.fragment.FolderTreeFragment
import app.intent.ContextOnlyIntentFactoryJ

class FavoriteIngredientActivity : FavoriteIngredientBaseActivity(), EditControlFragment.OnEditStateListener {

    private val binding by lazy { ActivityFavoriteIngredientBinding.inflate(layoutInflater) }
    /**
     * Resolved on first use: it reuses a FolderTreeFragment already in folder_container after
     * recreation, otherwise it creates a new one.
     */
    private val folderTreeFragment: FolderTreeFragment by lazy {
        supportFragmentManager.findFragmentById(R.id.folder_container) as? FolderTreeFragment ?: FavoriteIngredientFolderTreeFragment.newInstance()
    }

    override fun getActionBarToolbar(): Toolbar {
        return binding.toolbarWrapper.toolbar
    }

    override fun onBackPressed() {
        // The label is reset along with the flag so the toolbar never shows "done" outside edit
        // mode.
        if (folderTreeFragment.isEditMode) {
            binding.toolbarWrapper.setRightTextButtonText(R.string.appbar_edit)
            folderTreeFragment.isEditMode = false
            return
        }
        if (folderTreeFragment.canNavigateUp()) {
            folderTreeFragment.navigateUp()
            return
        }
        super.onBackPressed()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(binding.root)
        binding.toolbarWrapper.setNavigationButton()
        binding.toolbarWrapper.setTitle("즐겨찾는 성분")
        binding.toolbarWrapper.setRightTextButton(
            R.string.appbar_edit,
            Color.parseColor("#5e6666"),
            onClickListener = this.editClickListener
        )

        // replace, not add, keeps a single folder tree fragment in the container; a tree restored after
        // recreation is kept with its folder position.
        if (bundle == null) supportFragmentManager.beginTransaction().replace(binding.folderContainer.id, folderTreeFragment).commit()
    }

    override fun onEditFinished() {
        binding.toolbarWrapper.setRightTextButtonText(R.string.appbar_edit)
    }

    override fun onPause() {
        if (folderTreeFragment.isEditMode) {
            binding.toolbarWrapper.setRightTextButtonText(R.string.appbar_edit)
            folderTreeFragment.isEditMode = false
        }
        super.onPause()
    }

    /**
     * This property is initialized when the activity is constructed, so it is already set when
     * onCreate passes it to the toolbar, even though it is declared later. Each tap flips the
     * fragment's edit flag and shows the matching label.
     */
    private val editClickListener = View.OnClickListener {
        folderTreeFragment.isEditMode = !folderTreeFragment.isEditMode
        binding.toolbarWrapper.setRightTextButtonText(
            if (folderTreeFragment.isEditMode) R.string.appbar_done else R.string.appbar_edit
        )
    }

    class IntentFactory : ContextOnlyIntentFactoryJ {
        override fun createIntent(context: Context): Intent {
            return Intent(context, FavoriteIngredientActivity::class.java)
        }
    }
}
