/*
 * Shows the signed-in member's favourite-product folders using inherited list helpers, which call
 * loadFolders, openSubFolder and onFolderDeleteConfirmed. It passes the user id to
 * FavoriteProductViewModel and turns each loaded folder into a FolderItem with the
 * favourite-product icon. When the view model reports a folder deleted, it removes that folder's
 * node, and it shows a toast for deletions and errors. Loading is shown when folders are requested
 * and hidden on either result or error.
 */
package kr.co.dralero.valrazo.presentation.mypage.favorite.view

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import database.UserDao
import folder.FolderItem
import javax.inject.Inject
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.presentation.mypage.favorite.viewmodel.FavoriteProductViewModel
import kr.co.dralero.valrazo.presentation.util.ToastUtils

/** The member's favourite-product folders; a folder opens its products, in edit mode a folder can be deleted. */
@AndroidEntryPoint
class FavoriteProductFolderNodeListFragment : Hilt_FavoriteProductFolderNodeListFragment() {

    companion object {
        fun newInstance(): FavoriteProductFolderNodeListFragment {
            return FavoriteProductFolderNodeListFragment()
        }
    }

    @Inject
    lateinit var userDao: UserDao

    private val viewModel: FavoriteProductViewModel by viewModels()

    override fun getListKey(): String = "product_favorites_folder_list"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The id is set before super.onViewCreated, so any folder load started from there already
        // sees it. With a null id the view model loads nothing.
        viewModel.setUserId(userDao.userId)
        super.onViewCreated(view, savedInstanceState)
        showEmptyMessage(getString(R.string.no_product_favorite_folder))
        viewModel.folders().observe(viewLifecycleOwner) { folders ->
            updateNodes(folders.map {
                FolderItem(it.id, it.name, it.productCount, R.drawable.folder_icon_favorite_product_folder)
            })
            hideLoading()
        }
        viewModel.folderDeleted().observe(viewLifecycleOwner) { folderId ->
            removeFolderNode(folderId)
            ToastUtils.showToast(requireContext(), R.string.folder_deleted)
        }
        viewModel.errorMessage().observe(viewLifecycleOwner) { message ->
            hideLoading()
            ToastUtils.showToast(requireContext(), message)
        }
    }

    override fun loadFolders() {
        showLoading()
        viewModel.loadFolders()
    }

    override fun openSubFolder(item: FolderItem) {
        // The folder's page takes this list's place; back (navigateUp) returns to the list.
        val leaf = FavoriteProductFolderLeafListFragment.newInstance(item.folderId, item.folderName, item.countOfModels)
        parentFragmentManager.beginTransaction()
            .addToBackStack(null)
            .replace((requireView().parent as ViewGroup).id, leaf, "leaf")
            .commitAllowingStateLoss()
        // Executes the replace at once instead of leaving it queued.
        parentFragmentManager.executePendingTransactions()
    }

    override fun onFolderDeleteConfirmed(item: FolderItem, positive: Boolean) {
        // A declined dialog leaves the folder untouched.
        if (positive) {
            viewModel.deleteFolder(item.folderId)
        }
    }
}
