/*
 * Shows the products saved in one favorite folder as a paged list, and lets the user open a
 * product, return a picked product to the calling activity, or delete all or selected items.
 * Folder arguments are read in onCreate; onCreateView sets the user id, subscribes to the view
 * model and caches the views; onActivityCreated loads the first page. Each loaded page goes to
 * onProductsLoaded, which builds or refills the adapter and re-arms the infinite scroll listener.
 * Delete buttons work only while the delete panel is visible, and run only after a confirm dialog.
 */
package kr.co.dralero.valrazo.presentation.mypage.favorite.view

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import database.UserDao
import logging.AppLogger
import app.intent.ProductIntentFactory2
import entity.ProductCardEntity
import javax.inject.Inject
import kr.co.dralero.valrazo.presentation.common.adapter.DeleteTarget
import kr.co.dralero.valrazo.presentation.common.fragment.EditControlFragment
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent
import kr.co.dralero.valrazo.presentation.mypage.favorite.viewmodel.FavoriteProductViewModel
import kr.co.dralero.valrazo.presentation.util.InfiniteScrollListener
import kr.co.dralero.valrazo.presentation.util.KeyboardUtils
import kr.co.dralero.valrazo.presentation.util.ToastUtils
import kr.co.dralero.valrazo.R.id as IdResources
import kr.co.dralero.valrazo.R.string as StringResources

/**
 * Argument key for the folder whose favorites are listed; newInstance writes it and onCreate reads
 * it back.
 */
private const val FOLDER_ID = "folderId"

private const val FOLDER_NAME = "folderName"

private const val FOLDER_COUNT = "folderCount"

/**
 * Argument key that onCreate reads, but newInstance never writes it; Bundle.getInt then yields 0,
 * so item taps open the product detail page.
 */
private const val SELECTION_REQUEST = "selectionRequest"

@AndroidEntryPoint
class FavoriteProductFolderLeafListFragment :
    Hilt_FavoriteProductFolderLeafListFragment(),
    AdapterView.OnItemClickListener,
    View.OnClickListener {

    @Inject
    lateinit var userDao: UserDao

    @Inject
    lateinit var createProductDetailIntent: ProductIntentFactory2

    /**
     * Scoped to this fragment; it receives the user id in onCreateView before any load is
     * requested.
     */
    private val viewModel by viewModels<FavoriteProductViewModel>()

    private var productAdapter: FavoriteProductAdapter? = null

    override val screenName: String? = "product_favorites"

    private var folderId: Int = 0

    private var folderName: String? = null

    /**
     * Local copy of the folder's item count, shown in the title; deletions adjust it and the view
     * model's folderCount stream overwrites it.
     */
    private var folderCount: Int = 0

    private var listView: ListView? = null

    private var titleView: TextView? = null

    private var deleteAllButton: Button? = null

    private var deleteSelectionButton: Button? = null

    private var deleteLayout: LinearLayout? = null

    private var selectionRequest: Int = 0

    /**
     * Every page request from scrolling goes through loadFavorites, so it resets the listener and
     * clears a stale empty view the same way as the first load.
     */
    private val scrollListener = object : InfiniteScrollListener() {
        override fun onLoadMore(page: Int) {
            loadFavorites(page)
        }
    }

    /**
     * Edit mode lives on the adapter, so this reads false until the first page has built one.
     */
    override var isEditMode: Boolean
        get() = productAdapter?.isEditMode ?: false
        set(isEditMode) {
        if (view == null) return
        // With no view or delete panel yet, the setter returns early and the adapter keeps its old
        // mode; otherwise the panel is shown or hidden to match.
        deleteLayout?.run { this.visibility = if (isEditMode) View.VISIBLE else View.GONE } ?: return
        productAdapter?.apply {
            this.isEditMode = isEditMode
            if (isEditMode) {
                // Only entering edit mode is logged; leaving it logs nothing.
                logUiClick("edit_btn")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        // Without arguments, folderId and the counts stay 0 and folderName stays null.
        if (args != null) {
            folderId = args.getInt(FOLDER_ID)
            folderName = args.getString(FOLDER_NAME)
            folderCount = args.getInt(FOLDER_COUNT)
            selectionRequest = args.getInt(SELECTION_REQUEST)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The user id is set before observers are attached and before onActivityCreated requests
        // the first page.
        viewModel.setUserId(userDao.userId)

        observeViewModel()
        // Views are cached in fields only when the base class returns a view; later callbacks
        // null-check these fields instead of the binding.
        return super.onCreateView(inflater, container, savedInstanceState)?.rootView?.also {
            binding.titleView.apply {
                // Kotlin string concatenation turns a null folderName into the text "null"; for
                // "Shoes" and 5 this renders "Shoes (5)" with the count in bold.
                this.text = HtmlCompat.fromHtml(folderName + " <b>(" + folderCount + ")</b>", HtmlCompat.FROM_HTML_MODE_LEGACY)
                titleView = this
            }
            binding.listView.apply {
                onItemClickListener = this@FavoriteProductFolderLeafListFragment
                this@FavoriteProductFolderLeafListFragment.listView = this
            }
            binding.messageView.text = HtmlCompat.fromHtml(getString(StringResources.msg_add_favorite_item), HtmlCompat.FROM_HTML_MODE_LEGACY)
            (binding.deleteBinding.root as LinearLayout).apply {
                // The delete panel starts hidden, and onClick ignores both delete buttons until
                // edit mode shows it.
                visibility = View.GONE
                // The !! makes a layout without these button ids fail here, at view creation.
                findViewById<Button>(IdResources.btn_delete_all)!!.apply {
                    setOnClickListener(this@FavoriteProductFolderLeafListFragment)
                    deleteAllButton = this
                }
                findViewById<Button>(IdResources.btn_delete_selection)!!.apply {
                    setOnClickListener(this@FavoriteProductFolderLeafListFragment)
                    deleteSelectionButton = this
                }
                deleteLayout = this
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement OnEditStateListener; exitEditMode reports the end of
        // editing through it.
        if (context !is EditControlFragment.OnEditStateListener) {
            throw RuntimeException("$context must implement OnEditStateListener")
        }
        editStateListener = context
    }

    override fun onDetach() {
        super.onDetach()
        editStateListener = null
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        loadFavorites(currentItemCount = 0)
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        val adapter = productAdapter ?: return
        // A null item at the tapped position, such as a footer, is ignored.
        val product = adapter.getItem(position) as ProductCardEntity? ?: return
        val encryptedProductId = product.encryptedProductId
        // The caller asked to pick a product: hand it back instead of opening its detail page
        if (selectionRequest == 89) {
            val intent = Intent().apply {
                putExtra("encryptedProductId", encryptedProductId)
            }
            requireActivity().setResult(Activity.RESULT_OK, intent)
            requireActivity().finish()
        } else {
            // REORDER_TO_FRONT brings an already running detail activity forward instead of
            // stacking a new one.
            val intent = createProductDetailIntent.newIntentForName(
                requireContext(),
                encryptedProductId, null, null, false
            ).apply { flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT }
            startActivity(intent)

            // Only the click event logging is guarded; the detail activity has already started
            // when it runs.
            try {
                val data = Bundle().apply {
                    putString("item_type", "product")
                    putString("item_id", product.encryptedProductId)
                }
                EventTracker.logTypedEvent(requireContext(), LogEvent.LogEventType.PRODUCT_CLICK, data)
            } catch (e: NullPointerException) {
                AppLogger.e(e)
            }
        }
    }

    override fun onClick(view: View) {
        // Clicks before onCreateView has cached the panel are dropped.
        val layout = deleteLayout ?: return
        when (view) {
            deleteAllButton -> if (layout.visibility == View.VISIBLE) {
                val msg = getString(StringResources.check_delete_all_favorite)
                createConfirmDialog(msg, "deleteAll").show()
                // This logs the tap that opens the dialog; a confirmed deletion logs the same
                // ui_name again in deleteAll or deleteSelection.
                logUiClick("remove_all_btn", "product_remove_from_favorites")
            }
            deleteSelectionButton -> if (layout.visibility == View.VISIBLE) {
                val msg = getString(StringResources.check_delete_selection_favorite)
                createConfirmDialog(msg, "deleteSelection").show()
                logUiClick("remove_selection_btn", "product_remove_from_favorites")
            }
        }
    }

    /**
     * Restarts the list from offset 0: hides and detaches the empty view, empties a non-empty
     * adapter, then loads again.
     */
    fun reload() {
        if (view == null) return
        listView?.takeIf { it.emptyView != null }?.apply {
            emptyView.visibility = View.GONE
            emptyView = null
        }
        productAdapter?.takeIf { it.count > 0 }?.setItems(emptyList())
        loadFavorites(currentItemCount = 0)
    }

    private fun deleteAll() {
        // The result arrives in a callback; on failure the count, items and edit mode stay as they
        // were.
        viewModel.deleteAll(folderId) { success ->
            if (success) {
                folderCount = 0
                productAdapter?.deleteItems(DeleteTarget.DeleteType.ALL)
                exitEditMode()
            }
        }

        logUiClick("remove_all_btn", "product_remove_from_favorites")
    }

    private fun deleteSelection() {
        val adapter = productAdapter ?: return

        val selectedItems = adapter.selectedItems

        // An empty or null selection makes no request and only shows a toast. mapNotNull drops
        // selected items whose id is null.
        if (!selectedItems.isNullOrEmpty()) {
            viewModel.deleteSelection(folderId, selectedItems.mapNotNull { it.id }) { success ->
                if (success) {
                    // The selection size is read before deleteItems runs; for example, 10 items
                    // with 3 selected leave folderCount at 7.
                    folderCount -= adapter.selectedItems.size
                    adapter.deleteItems(DeleteTarget.DeleteType.ONLY_SELECTED)
                    exitEditMode()
                }
            }
            logUiClick("remove_selection_btn", "product_remove_from_favorites")
        } else {
            context?.let {
                ToastUtils.showToast(it, StringResources.select_delete_item)
            }
        }
    }

    /**
     * Both buttons share one listener, and deleteTag tells onConfirmClick which deletion to run.
     */
    private fun createConfirmDialog(message: String, deleteTag: String): AlertDialog {
        val builder = AlertDialog.Builder(requireActivity())
        builder.setMessage(message)
        builder.setCancelable(true)

        val dialogListener = DialogInterface.OnClickListener { dialog, which -> onConfirmClick(deleteTag, dialog, which) }

        builder.setPositiveButton(getString(StringResources.valrazo_yes), dialogListener)
        builder.setNegativeButton(getString(StringResources.valrazo_no), dialogListener)
        return builder.create()
    }

    private fun logUiClick(uiName: String, eventNameHint: String? = null) {
        val data = bundleOf(
            "ui_name" to uiName
        )
        // The hint key is added only when a hint is given, so cancel clicks send ui_name alone.
        if (eventNameHint != null) {
            data.putString("event_name_hint", eventNameHint)
        }
        EventTracker.logTypedEvent(requireContext(), LogEvent.LogEventType.UI_CLICK, data)
    }

    private fun onConfirmClick(deleteTag: String, dialogInterface: DialogInterface, which: Int) {
        when (which) {
            // AlertDialog dismisses itself after a button click, so only the negative branch
            // closes the dialog explicitly.
            DialogInterface.BUTTON_POSITIVE -> {
                if (deleteTag == "deleteAll") {
                    deleteAll()
                } else if (deleteTag == "deleteSelection") {
                    deleteSelection()
                }
            }
            DialogInterface.BUTTON_NEGATIVE -> {
                dialogInterface.cancel()
                if (deleteTag == "deleteAll") {
                    logUiClick("remove_all_cancel_btn")
                } else if (deleteTag == "deleteSelection") {
                    logUiClick("remove_selection_cancel_btn")
                }
            }
        }
    }

    /**
     * The first load and reload pass 0; the scroll listener passes its page value through
     * unchanged.
     */
    private fun loadFavorites(currentItemCount: Int) {
        scrollListener.reset()

        listView?.apply {
            val adapter = productAdapter
            if (adapter == null || adapter.count == 0) { // Adapter가 설정되기 전 EmptyView를 제거해야함
                emptyView?.apply {
                    visibility = View.GONE
                    emptyView = null
                }
            }
        }

        // Results arrive through the products and folderCount streams, not as a return value.
        viewModel.loadFavorites(folderId, currentItemCount)
    }

    private fun observeViewModel() {
        viewModel.products().observe(viewLifecycleOwner, ::onProductsLoaded)
        viewModel.folderCount().observe(viewLifecycleOwner, ::updateFolderCount)
        viewModel.message().observe(viewLifecycleOwner, ::onShowMessage)
    }

    /**
     * The first result creates the adapter and hooks the scroll listener to it; later results are
     * passed to setItems on the same adapter.
     */
    private fun onProductsLoaded(productCardEntities: List<ProductCardEntity>) {
        scrollListener.finishLoading()

        productAdapter?.also {
            it.setItems(productCardEntities)
        } ?: FavoriteProductAdapter(requireContext(), ArrayList(productCardEntities), ::logProductImpression).also { adapter ->
            listView?.adapter = adapter
            scrollListener.attachAdapter(adapter)
            listView?.setOnScrollListener(scrollListener)

            productAdapter = adapter
        }

        productAdapter?.also { adapter ->
            val isInfinite = productCardEntities.isNotEmpty()
            if (isInfinite) {
                scrollListener.setItemCount(Int.MAX_VALUE)
            } else {
                scrollListener.setItemCount(adapter.count)
            }
        }

        // The empty view is attached only after a result, so it cannot show before the first load
        // finishes.
        if (view != null && listView?.emptyView == null) {
            listView?.emptyView = requireView().findViewById<View>(IdResources.linear_empty_list)
        }
    }

    /**
     * The count from the view model replaces the local count and redraws the title in the same
     * format as onCreateView.
     */
    private fun updateFolderCount(itemCount: Int) {
        folderCount = itemCount
        titleView?.text = HtmlCompat.fromHtml(folderName + " <b>(" + itemCount + ")</b>", HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    /**
     * The Boolean value is not read; each emission only hides the soft keyboard.
     */
    private fun onShowMessage(value: Boolean?) {
        context?.let {
            KeyboardUtils.hideKeyboard(it)
        }
    }

    private fun exitEditMode() {
        // The title is redrawn from folderCount even when edit mode is already off, so deletions
        // still update it.
        titleView?.text = HtmlCompat.fromHtml(folderName + " <b>(" + folderCount + ")</b>", HtmlCompat.FROM_HTML_MODE_LEGACY)
        val adapter = productAdapter ?: return
        // The panel is hidden and the host notified only if the adapter was in edit mode, so the
        // host sees one onEditFinished per edit session.
        if (adapter.isEditMode) {
            adapter.isEditMode = false
            deleteLayout?.visibility = View.GONE
            editStateListener?.onEditFinished()
        }
    }

    /**
     * Passed to the adapter in onProductsLoaded, which calls it with each item's position and id.
     */
    private fun logProductImpression(index: Int, productId: Int?) {
        EventTracker.logTypedEvent(
            requireContext(),
            LogEvent.LogEventType.PRODUCT_IMPRESSION,
            bundleOf(
                "item_type" to "product",
                "item_id" to productId,
                "index" to index
            )
        )
    }

    companion object {

        /**
         * Stores only the folder id, name and count; leaving out the selection key makes item taps
         * open the detail page.
         */
        fun newInstance(folderId: Int, folderName: String?, folderCount: Int): FavoriteProductFolderLeafListFragment {
            return FavoriteProductFolderLeafListFragment().apply {
                arguments = Bundle().apply {
                    putInt(FOLDER_ID, folderId)
                    putString(FOLDER_NAME, folderName)
                    putInt(FOLDER_COUNT, folderCount)
                }
            }
        }
    }

}
