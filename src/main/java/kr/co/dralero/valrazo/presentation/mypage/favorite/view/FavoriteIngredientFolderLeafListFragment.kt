/*
 * Shows the ingredients saved in one favorite folder as a list, opens a detail popup for a tapped
 * ingredient, and deletes favorites in edit mode. newInstance puts the folder id, name and count
 * into the arguments, and onCreate reads them back. onCreateView sets up the title and delete
 * buttons, and onViewCreated starts collectors on FavoriteViewModel. onActivityCreated then calls
 * refreshList, whose load result comes back through the ingredient flow to build or refill the
 * adapter. Delete requests and popup callbacks go to the view model, and its result flows update
 * the adapter, the title count, edit mode and the popup.
 */
package kr.co.dralero.valrazo.presentation.mypage.favorite.view

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListAdapter
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import database.UserDao
import javax.inject.Inject
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.data.ingredient.model.Ingredient
import user.UserRepositoryImpl
import kr.co.dralero.valrazo.domain.user.usecase.GetUserTokenUseCase
import kr.co.dralero.valrazo.presentation.common.adapter.DeleteTarget.DeleteType
import kr.co.dralero.valrazo.presentation.common.fragment.EditControlFragment
import kr.co.dralero.valrazo.presentation.common.popup.IngredientDetailPopup
import kr.co.dralero.valrazo.presentation.dialog.DialogBuilder
import kr.co.dralero.valrazo.presentation.dialog.DialogBuilder2
import kr.co.dralero.valrazo.presentation.dictionary.IngredientListAdapter
import kr.co.dralero.valrazo.presentation.ingredient.viewmodel.PostIngredientHistoryViewModel
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent
import kr.co.dralero.valrazo.presentation.mypage.favorite.viewmodel.FavoriteViewModel
import kr.co.dralero.valrazo.presentation.mypage.favorite.viewmodel.FavoriteViewModel.FavoriteEvent
import kr.co.dralero.valrazo.presentation.util.ToastUtils
import kr.co.valrazo.designsystem.simulator.component.loadingspinner.LoadingSpinnerDialog
import state.ErrorState
import state.FolderActionResult
import rg.IngredientEntity
import model.SelectionState
import folder.FolderItem
import kr.co.dralero.valrazo.R
import repository.IngredientRepository

@AndroidEntryPoint
class FavoriteIngredientFolderLeafListFragment: Hilt_FavoriteIngredientFolderLeafListFragment(), AdapterView.OnItemClickListener, View.OnClickListener {

    @Inject
    lateinit var ingredientRepository: IngredientRepository

    @Inject
    lateinit var userRepository: UserRepositoryImpl

    @Inject
    var userUseCase: GetUserTokenUseCase? = null

    @Inject
    var imageLoader: UserDao? = null

    override val screenName: String? = "ingredient_favorites"

    /**
     * Stays null until the first ingredient list arrives in updateIngredientList, where it is
     * created once. isEditMode, applyDelete and deleteSelectedFavorites do nothing while it is
     * null.
     */
    private var adapter: IngredientListAdapter? = null
    /**
     * Filled from the arguments in onCreate. folderCount is replaced with the adapter's count
     * after each load or delete, so the argument value shows only until the first list arrives.
     */
    private var folderId: Int = 0
    private var folderName: String? = null
    private var folderCount = 0
    /**
     * Non-null only while a spinner is showing, which lets the loading collector avoid stacking a
     * second spinner.
     */
    private var loadingDialog: LoadingSpinnerDialog? = null
    /**
     * Holds the visible error dialog so repeated error emissions show only one; the dismiss
     * listener sets it back to null.
     */
    private var errorDialog: DialogBuilder2? = null

    private val ingredientViewModel: PostIngredientHistoryViewModel by viewModels()
    private val favoriteViewModel: FavoriteViewModel by viewModels()

    /**
     * Lazy, so requireActivity runs on first use after attach. The three lambdas forward folder
     * creation, adding to a folder and deletion to the view model, and their results return
     * through the collectors in observeViewModels.
     */
    private val popup: IngredientDetailPopup by lazy {
        IngredientDetailPopup(
            requireActivity(),
            ingredientRepository,
            userRepository,
            { name -> onAddIngredientFolder(name) },
            { folderId, ingredientId -> onAddIngredientToFolder(folderId, ingredientId) },
            { ingredientId -> onDeleteIngredient(ingredientId) }
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // By this point onViewCreated has started the collectors, so the list loaded here is
        // received and shown.
        refreshList()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement OnEditStateListener, otherwise attaching fails with a
        // RuntimeException. The reference is cleared again in onDetach.
        if (context is EditControlFragment.OnEditStateListener) {
            editStateListener = context
        } else {
            throw RuntimeException("$context must implement OnEditStateListener")
        }
    }

    override fun onClick(view: View) {
        val controlRoot = binding.deleteBinding.root
        when {
            // Both buttons act only while the delete bar is visible, which is only in edit mode.
            // The tag string chooses which deletion runs once the user confirms.
            view === binding.deleteBinding.root.findViewById<View>(R.id.btn_delete_all) && controlRoot.visibility == View.VISIBLE -> {
                val msg = getString(R.string.delete_all_ingredient_favorite)
                createDeleteConfirmDialog(msg, "deleteAll").show()
            }
            view === binding.deleteBinding.root.findViewById<View>(R.id.btn_delete_selection) && controlRoot.visibility == View.VISIBLE -> {
                val msg = getString(R.string.delete_selected_ingredient_favorite)
                createDeleteConfirmDialog(msg, "deleteSelection").show()
            }
        }
    }

    /**
     * Edit mode lives in the adapter. With no adapter yet, the getter reports false and the setter
     * returns early, so the delete bar stays hidden.
     */
    override var isEditMode: Boolean
        get() = adapter?.isEditMode() ?: false
        set(edit) {
        val localAdapter = adapter ?: return
        localAdapter.setEditMode(edit)
        binding.deleteBinding.root.visibility = if (edit) View.VISIBLE else View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments the fields keep 0, null and 0. A missing key gives 0 from getInt and
        // null from getString.
        arguments?.let {
            folderId = it.getInt("folderId")
            folderName = it.getString("folderName")
            folderCount = it.getInt("folderCount")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        // The count is shown in bold after the name, for example folder "Snacks" with count 3
        // gives "Snacks (3)" with "(3)" in bold.
        binding.titleView.text = HtmlCompat.fromHtml("$folderName <b>($folderCount)</b>", 0)
        binding.messageView.text = HtmlCompat.fromHtml(getString(R.string.no_ingredient_favorite), 0)
        binding.listView.onItemClickListener = this

        // The delete bar starts hidden and only the isEditMode setter or applyDelete change it.
        binding.deleteBinding.root.visibility = View.GONE
        binding.deleteBinding.root.findViewById<View>(R.id.btn_delete_all)!!.setOnClickListener(this)
        binding.deleteBinding.root.findViewById<View>(R.id.btn_delete_selection)!!.setOnClickListener(this)

        return view
    }

    override fun onDetach() {
        super.onDetach()
        editStateListener = null
    }

    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        // Items in the adapter are Ingredient objects. The tap is logged with the item id and
        // posted to history before the popup loads the ingredient.
        val ingredient = (parent.adapter as ListAdapter).getItem(position) as Ingredient
        EventTracker.logTypedEvent(
            requireContext(),
            LogEvent.LogEventType.INGREDIENT_VIEW,
            bundleOf("item_id" to ingredient.id)
        )
        ingredientViewModel.postHistory(ingredient.id)

        // The listener is set again on each tap, so any favorite change made in the popup reloads
        // this folder's list.
        popup.setListener(object : IngredientDetailPopup.FavoriteChangeListener {
            override fun onFavoriteChanged(ingredient: Ingredient, isFavorite: Boolean) {
                refreshList()
            }
        })
        popup.loadIngredient(ingredient.id)
    }

    override fun onStop() {
        // The popup is dismissed on stop so it does not stay open over a fragment that is no
        // longer visible.
        if (popup.isShowing()) {
            popup.dismiss()
        }
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The collectors are launched in the view lifecycle scope, so they are cancelled when the
        // view is destroyed.
        observeViewModels()
    }

    private fun addFolderToPopup(folderId: Int, folderName: String) {
        // A folder announced by the view model is added to the popup's folder list with a count of
        // 0 and the favorite folder icon.
        val folder = FolderItem(folderId, folderName, 0, R.drawable.folder_icon_favorite_product_folder)
        popup.submitFolder(folder)
    }

    private fun createDeleteConfirmDialog(message: String, deleteTag: String): AlertDialog {
        // A single listener serves both buttons. Negative cancels, positive branches on the tag,
        // and any other tag does nothing.
        val onClickListener = DialogInterface.OnClickListener { dialog, which ->
            when (which) {
                DialogInterface.BUTTON_NEGATIVE -> dialog.cancel()
                DialogInterface.BUTTON_POSITIVE -> {
                    if (deleteTag == "deleteAll") {
                        deleteAllFavorites()
                    } else if (deleteTag == "deleteSelection") {
                        deleteSelectedFavorites()
                    }
                }
            }
        }

        val builder = AlertDialog.Builder(requireContext())
        builder.setMessage(message)
        // The dialog is cancelable, so Back or an outside tap closes it without deleting anything.
        builder.setCancelable(true)
        builder.setPositiveButton(getString(R.string.valrazo_yes), onClickListener)
        builder.setNegativeButton(getString(R.string.valrazo_no), onClickListener)
        return builder.create()
    }

    private fun deleteAllFavorites() {
        // This only sends the request. The adapter changes later, when the view model emits the
        // result that triggers applyDelete.
        favoriteViewModel.deleteAll(folderId)
    }

    private fun deleteSelectedFavorites() {
        // Collects the id of every item returned by items(). If that is null or empty, a toast is
        // shown and no request is sent; with no adapter nothing happens.
        val selected = ArrayList<Int>()
        val localAdapter = adapter
        localAdapter?.let {
            val items = it.items()
            if (items.isNullOrEmpty()) {
                context?.let { ctx -> ToastUtils.show(ctx, R.string.no_selected_ingredient_favorite) }
            } else {
                items.forEach { item -> selected.add(item.id) }
                favoriteViewModel.deleteSelection(folderId, selected)
            }
        }
    }

    private fun onAddIngredientFolder(folderName: String) {
        favoriteViewModel.createFolder(folderName)
    }

    private fun onAddIngredientToFolder(folderId: Int, ingredientId: Int) {
        favoriteViewModel.addToFolder(folderId, ingredientId)
    }

    private fun onDeleteIngredient(ingredientId: Int) {
        favoriteViewModel.deleteIngredient(ingredientId)
    }

    /**
     * Public entry point that forwards to the view model and changes no UI here.
     */
    fun addIngredientsToFolder(folderId: Int, ingredientIds: List<Int>) {
        favoriteViewModel.addIngredientsToFolder(folderId, ingredientIds)
    }

    private fun showFolderExistsToast() {
        context?.let { ToastUtils.show(it, R.string.folder_already_exist) }
    }

    private fun showNetworkError() {
        DialogBuilder(requireContext())
            .setMessage(R.string.network_request_error_try_again)
            .show()
    }

    private fun observeViewModels() {
        // Idle shows the folder-exists toast, Error shows the network dialog, and Message adds the
        // new folder to the popup. Any other event is ignored.
        viewLifecycleOwner.lifecycleScope.launch {
            favoriteViewModel.observeEvents().collect { event ->
                when (event) {
                    FavoriteEvent.FavoriteViewEventIdle -> showFolderExistsToast()
                    is FavoriteEvent.FavoriteViewEventError -> showNetworkError()
                    is FavoriteEvent.FavoriteViewEventMessage -> addFolderToPopup(event.folderId, event.folderName)
                    else -> {}
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            favoriteViewModel.observeIngredients().collect { ingredients ->
                updateIngredientList(ingredients)
            }
        }
        // While an error dialog is still showing, further emissions are dropped.
        viewLifecycleOwner.lifecycleScope.launch {
            favoriteViewModel.observeErrorDialog().asFlow().collect { state ->
                if (errorDialog?.isShowing() == true) return@collect
                val builder = DialogBuilder(context)
                builder.setMessage(getString(R.string.data_receive_fail))
                builder.setOnDismissListener { errorDialog = null }
                builder.show()
                errorDialog = builder
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // A true value shows a spinner unless one is already showing. A false value dismisses
            // it and clears the field, so the next true creates a new spinner.
            favoriteViewModel.observeLoading().asFlow().collect { loading ->
                if (loading) {
                    if (loadingDialog?.isShowing == true) return@collect
                    loadingDialog = LoadingSpinnerDialog.createAndShow(requireActivity())
                } else {
                    loadingDialog?.dismiss()
                    loadingDialog = null
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Any result other than PopupStateReady is handled as a failure. The folder popup is
            // dismissed in both cases.
            favoriteViewModel.observeFolderAction().collect { state ->
                if (state == FolderActionResult.PopupStateReady) {
                    popup.dismissFolderPopup()
                    popup.addToFavorites()
                } else {
                    popup.dismissFolderPopup()
                    showNetworkError()
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Selected prunes the adapter with ONLY_SELECTED; any other state shows the network
            // error.
            favoriteViewModel.observeSelectAll().collect { state ->
                if (state == SelectionState.Selected) {
                    applyDelete(DeleteType.ONLY_SELECTED)
                } else {
                    showNetworkError()
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Selected prunes the adapter with ALL; any other state shows the network error.
            favoriteViewModel.observeSelectMode().collect { mode ->
                if (mode == SelectionState.Selected) {
                    applyDelete(DeleteType.ALL)
                } else {
                    showNetworkError()
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // PopupEventClosed makes the popup drop the favorite; any other state closes the
            // folder popup and shows the network error.
            favoriteViewModel.observeDeleteResult().collect { state ->
                if (state == ErrorState.PopupEventClosed) {
                    popup.dismissFolderPopup()
                    popup.removeFromFavorites()
                } else {
                    popup.dismissFolderPopup()
                    showNetworkError()
                }
            }
        }
    }

    /**
     * Removes rows locally, recounts the title and leaves edit mode, telling the host. For
     * example, if five rows shrink to three, the title shows (3).
     */
    private fun applyDelete(deleteType: DeleteType) {
        val localAdapter = adapter ?: return
        localAdapter.delete(deleteType)
        folderCount = localAdapter.count
        binding.titleView.text = HtmlCompat.fromHtml("$folderName <b>($folderCount)</b>", 0)
        if (localAdapter.isEditMode()) {
            binding.deleteBinding.root.visibility = View.GONE
            localAdapter.setEditMode(false)
            editStateListener?.onEditFinished()
        }
    }

    private fun refreshList() {
        val localAdapter = adapter
        // Both branches load the folder. When the adapter is missing or empty, the empty view is
        // first hidden and detached so its message does not show while loading;
        // updateIngredientList attaches it again.
        if (localAdapter != null && localAdapter.count != 0) {
            favoriteViewModel.loadIngredients(folderId)
        } else {
            if (binding.listView.emptyView != null) {
                binding.listView.emptyView.visibility = View.GONE
                binding.listView.emptyView = null
            }
            favoriteViewModel.loadIngredients(folderId)
        }
    }

    private fun updateIngredientList(ingredients: List<IngredientEntity>) {
        // The adapter is created once and later refilled in place with clear and addAll. Keeping
        // the same instance keeps the edit mode stored on it.
        val items = ingredients.map { Ingredient.fromEntity(it) }

        val localAdapter = adapter
        if (localAdapter == null) {
            adapter = IngredientListAdapter(items.toMutableList())
            binding.listView.adapter = adapter
        } else {
            localAdapter.clear()
            localAdapter.addAll(items)
        }

        // The non-null assertion holds because adapter was assigned just above when it was null.
        folderCount = adapter!!.count
        binding.titleView.text = HtmlCompat.fromHtml("$folderName <b>($folderCount)</b>", 0)

        // The empty view is attached only when a view exists and none is set yet. The ListView
        // then shows it whenever the adapter has no rows.
        if (view != null && binding.listView.emptyView == null) {
            binding.listView.emptyView = requireView().findViewById(R.id.linear_empty_list)
        }
    }

    companion object {
        /**
         * The argument keys here must match the ones onCreate reads.
         */
        fun newInstance(folderId: Int, folderName: String?, folderCount: Int): FavoriteIngredientFolderLeafListFragment {
            val fragment = FavoriteIngredientFolderLeafListFragment()
            val args = Bundle()
            args.putInt("folderId", folderId)
            args.putString("folderName", folderName)
            args.putInt("folderCount", folderCount)
            fragment.arguments = args
            return fragment
        }
    }
}
