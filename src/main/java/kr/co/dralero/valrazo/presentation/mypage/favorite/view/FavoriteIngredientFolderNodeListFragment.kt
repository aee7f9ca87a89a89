/*
 * Shows the user's favorite ingredient folders as folder nodes and keeps that list in sync with
 * FavoriteViewModel. loadFolders fetches the folders from userRepository, turns each into a
 * FolderItem and hands the list to updateNodes. Creating, deleting and moving a folder are passed
 * to the view model. The view model's events come back through observeFolders, which adds, removes
 * or renames nodes or shows messages. Tapping a folder swaps this list for a leaf fragment in the
 * same container, with a back-stack entry so Back returns to the list.
 */
package kr.co.dralero.valrazo.presentation.mypage.favorite.view

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import database.UserDao
import folder.FolderItem
import javax.inject.Inject
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.R
import user.UserRepositoryImpl
import kr.co.dralero.valrazo.presentation.common.fragment.FolderNodeListFragment
import kr.co.dralero.valrazo.presentation.dialog.DialogBuilder
import kr.co.dralero.valrazo.presentation.mypage.favorite.viewmodel.FavoriteViewModel
import kr.co.dralero.valrazo.presentation.retrofit.ApiCallHelper
import kr.co.dralero.valrazo.presentation.util.KeyboardUtils
import kr.co.dralero.valrazo.presentation.util.ToastUtils

@AndroidEntryPoint
class FavoriteIngredientFolderNodeListFragment : Hilt_FavoriteIngredientFolderNodeListFragment(), View.OnClickListener,
    AdapterView.OnItemClickListener {

    companion object {
        fun newInstance(): FavoriteIngredientFolderNodeListFragment {
            return FavoriteIngredientFolderNodeListFragment()
        }
    }

    @Inject
    lateinit var tracker: UserDao

    private val listKey = "ingredient_favorites_folder_list"


    private val viewModel: FavoriteViewModel by viewModels()

    override fun getListKey(): String {
        return listKey
    }

    override fun loadFolders() {
        showLoading()

        // The outer map changes the emitted list and the inner map changes each folder. Each item
        // gets the folder's ingredientCount as its count, and every item gets the same folder
        // icon.
        val folderListSingle = userRepository.getIngredientFolders(true).map { folderData ->

            folderData.map { folder ->
                FolderItem(
                    folder.id,
                    folder.name,
                    folder.ingredientCount,
                    R.drawable.folder_icon_favorite_product_folder
                )

            }
        }

        // The loading indicator from showLoading is hidden on both paths. Success replaces the
        // nodes, and failure also hides the keyboard and shows a retry dialog.
        ApiCallHelper.subscribe(folderListSingle,{ nodeItems ->
            updateNodes(nodeItems)
            hideLoading()
        },{
            KeyboardUtils.hideKeyboard(requireContext())
            hideLoading()
            showNetworkError()
        })
    }

    @Inject
    lateinit var userRepository: UserRepositoryImpl

    override fun onFolderMenuRequested(item: FolderItem) {

    }

    override fun onSelectionCleared() {
    }

    override fun openSubFolder(item: FolderItem) {
        // The leaf receives the folder's id, name and countOfModels so it can show that folder's
        // contents.
        val leaf = FavoriteIngredientFolderLeafListFragment.newInstance(item.folderId,item.folderName, item.countOfModels)
        parentFragmentManager.beginTransaction()
                .addToBackStack(null)
                .replace((requireView().parent as ViewGroup).id, leaf, "leaf")
                .commitAllowingStateLoss()
        // This runs the commit at once, so the leaf is attached when openSubFolder returns.
        parentFragmentManager.executePendingTransactions()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The empty-list message is set before any folders are observed or loaded.
        showEmptyMessage(getString(R.string.no_ingredient_favorite))
        observeFolders()

    }


    override fun onFolderLongPressed(item: FolderItem) {

    }

    override fun onFolderNameEntered(name: String) {
        viewModel.createFolder(name)
    }

    private fun observeFolders() {
        // Collection is tied to the view's lifecycleScope and stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // Each event becomes exactly one list change or message. Folder nodes are never
            // changed here without a matching view-model event.
            viewModel.events.collect { event ->
                when (event) {
                    is FavoriteViewModel.FavoriteEvent.FavoriteViewEventMessage -> addFolder(
                        event.folderId,
                        event.folderName
                    )

                    is FavoriteViewModel.FavoriteEvent.FavoriteViewEventRemove -> removeFolder(
                        event.folderId
                    )

                    is FavoriteViewModel.FavoriteEvent.FavoriteViewEventRename -> renameFolder(
                        event.folderId,
                        event.folderName
                    )

                    is FavoriteViewModel.FavoriteEvent.FavoriteViewEventError -> showNetworkError()

                    FavoriteViewModel.FavoriteEvent.FavoriteViewEventIdle -> showFolderExistsToast()
                }
            }
        }
    }

    private fun showNetworkError() {
        DialogBuilder(activity)
            .setMessage(R.string.network_request_error_try_again)
            .show()
    }

    /**
     * A newly created folder starts with a count of 0.
     */
    private fun addFolder(
        folderId: Int,
        folderName: String?
    ) {
        addFolderNode(
            FolderItem(
                folderId,
                folderName,
                0,
                R.drawable.folder_icon_favorite_product_folder
            )
        )
    }

    private fun removeFolder(folderId: Int) {
        removeFolderNode(folderId)
        // If the fragment has no context, the toast is skipped and the node is still removed.
        context?.let { ToastUtils.showToast(it, R.string.folder_deleted) }
    }

    private fun renameFolder(
        folderId: Int,
        folderName: String?
    ) {
        renameFolderNode(folderId, folderName)
    }

    private fun showFolderExistsToast() {
        context?.let { ToastUtils.showToast(it, R.string.folder_already_exist) }
    }

    override fun onFolderDeleteConfirmed(item: FolderItem, positive: Boolean) {
        // A negative answer does nothing. On a positive answer the node stays until the view model
        // sends a remove event.
        if (positive) {
            viewModel.deleteFolder(item.folderId)
        }
    }

    override fun onEditModeChanged(editMode: Boolean) {

    }

    override fun moveFolder(targetFolder: FolderItem, destName: String) {
        viewModel.moveFolder(targetFolder.folderId, destName)
    }

}
