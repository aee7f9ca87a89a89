/*
 * Shows the signed-in user's recently viewed products in a ListView, backed by a SearchViewModel
 * whose product history, loading and error LiveData feed the list, the keyboard and a popup. The
 * lifecycle runs onCreateView, then onViewCreated, then onActivityCreated: the binding is built
 * first, then the user id and observers are set, and only then is the history loaded. An edit
 * control drives two deletions through confirmation dialogs, and exiting edit mode is reported to
 * the host activity's OnEditStateListener. The selectionRequest argument decides whether tapping
 * an item returns its id as the activity result or opens the product detail screen.
 */
package kr.co.dralero.valrazo.search

import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.AdapterView.OnItemClickListener
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import androidx.fragment.app.viewModels
import base.BaseViewModel
import dagger.hilt.android.AndroidEntryPoint
import database.UserDao
import app.binding.ProductHistoryBinding
import entity.ProductCardEntity
import javax.inject.Inject
import kr.co.dralero.valrazo.presentation.common.adapter.DeleteTarget
import kr.co.dralero.valrazo.presentation.common.fragment.EditControlFragment.OnEditStateListener
import kr.co.dralero.valrazo.presentation.dialog.AlertDialogBuilder
import kr.co.dralero.valrazo.presentation.dialog.DialogBuilder
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent
import kr.co.dralero.valrazo.presentation.mypage.favorite.view.FavoriteProductAdapter
import kr.co.dralero.valrazo.presentation.util.KeyboardUtils
import kr.co.dralero.valrazo.presentation.util.ToastUtils
import kr.co.dralero.valrazo.search.viewmodel.SearchViewModel
import app.intent.ProductIntentFactory2
import kr.co.dralero.valrazo.R

/**
 * 최근에 본 제품 목록.
 */
@AndroidEntryPoint
class ProductHistoryFragment :
    Hilt_ProductHistoryFragment(),
    OnClickListener,
    OnItemClickListener,
    SimilarItemLogger {

    /**
     * Supplies userName for the title text and userId for the view model.
     */
    @Inject
    lateinit var userDao: UserDao

    /**
     * Builds the intent that opens the product detail screen on a normal item tap.
     */
    @Inject
    lateinit var createProductDetailIntent: ProductIntentFactory2

    /**
     * Assigned in onCreateView, so members that touch it must run only after the view exists.
     */
    private lateinit var binding: ProductHistoryBinding

    // 제품 선택을 위해 호출된 경우 아이템 클릭 시 액티비티 결과를 반환하기 위해 사용됨. 89 or 91 or 92
    private var selectionRequest: Int = 0

    /**
     * Scoped to this fragment through viewModels(), so it survives configuration changes together
     * with the fragment.
     */
    private val viewModel by viewModels<SearchViewModel>()
    /**
     * Created lazily because requireContext() fails before the fragment is attached. Its callback
     * reports each item's index and id as an impression.
     */
    private val adapter: FavoriteProductAdapter by lazy {
        FavoriteProductAdapter(requireContext(), arrayListOf()) { index, productId ->
            logProductImpression(index, productId)
        }
    }
    /**
     * Built once on first access, so it keeps whatever title and query the view model holds at
     * that moment. observeUiState fills them before the first show.
     */
    private val deleteDialog: DialogBuilder by lazy {
        AlertDialogBuilder(requireContext())
            .setTitle(viewModel.title)
            .setMessage(viewModel.query)
            .setPositiveButton(R.string.check) { dialog, _, _ ->
                dialog.dismiss()
            }
    }

    override val screenName: String
        get() = "product_view_history"

    /**
     * The getter reads the adapter's own state. The setter does nothing while there is no view or
     * binding, so a change made early is dropped, not deferred.
     */
    override var isEditMode: Boolean
        get() = adapter.isEditMode
        set(isEdit) {
            if (view != null && this::binding.isInitialized) {
                binding.editControl.root.visibility = if (isEdit) View.VISIBLE else View.GONE
                adapter.isEditMode = isEdit
            }
        }

    /**
     * Both buttons route to the same handler with the tag, so the action is chosen later in
     * onDeleteDialogClick.
     */
    private fun createDeleteDialog(message: String, deleteTag: String): AlertDialog =
        AlertDialog.Builder(requireContext())
            .setMessage(message)
            .setCancelable(true)
            .setPositiveButton("예", DialogInterface.OnClickListener { dialog, which ->
                onDeleteDialogClick(deleteTag, dialog, which)
            })
            .setNegativeButton("아니요", DialogInterface.OnClickListener { dialog, which ->
                onDeleteDialogClick(deleteTag, dialog, which)
            })
            .create()

    /**
     * A positive click with a tag other than the two known ones does nothing. A negative click
     * cancels the dialog.
     */
    private fun onDeleteDialogClick(deleteTag: String, dialog: DialogInterface, which: Int) {
        if (DialogInterface.BUTTON_POSITIVE == which) {
            if (deleteTag == "deleteAll") {
                deleteAllProducts()
            } else if (deleteTag == "deleteSelection") {
                deleteSelectedProducts()
            }
        } else if (DialogInterface.BUTTON_NEGATIVE == which) {
            dialog.cancel()
        }
    }

    private fun deleteAllProducts() {
        // Observed with the fragment as owner, not viewLifecycleOwner. On success only the
        // adapter's local list is cleared; on failure only the keyboard is hidden.
        viewModel.fetchRecentKeywords().observe(this) {
            it.onSuccess {
                applyDelete("deleteAll")
            }.onFailure {
                activity?.let(KeyboardUtils::hideKeyboard)
            }
        }
    }

    private fun deleteSelectedProducts() {
        val items = adapter.selectedItems
        // With nothing selected, the user gets a toast and no request is made.
        if (items.count() == 0) {
            context?.let {
                ToastUtils.showToast(it, "삭제할 제품을 선택해주세요")
            }
        } else {
            // Sends the encrypted ids of the selected cards. Local rows are removed only after the
            // result succeeds.
            viewModel.fetchProductsByIds(items.map(ProductCardEntity::encryptedProductId)).observe(
                this
            ) {
                it.onSuccess {
                    applyDelete("deleteSelection")
                }.onFailure {
                    activity?.let(KeyboardUtils::hideKeyboard)
                }
            }
        }
    }

    /**
     * Does nothing when the fragment is detached. Otherwise the caller receives RESULT_OK with the
     * id under "encryptedProductId".
     */
    private fun finishWithResult(productId: String) {
        val intent = Intent()
        intent.putExtra("encryptedProductId", productId)
        activity?.setResult(RESULT_OK, intent)
        activity?.finish()
    }

    private fun onProductsLoaded(productCardEntities: List<ProductCardEntity>) {
        // Replaces the list, then attaches the empty layout once, because refreshProductHistory
        // may have detached it.
        adapter.setItems(productCardEntities)
        if (binding.listView.emptyView == null) {
            binding.listView.setEmptyView(binding.emptyLayout)
        }
    }

    private fun onLoadingChanged(loading: Boolean) {
        // Only the start of loading hides the keyboard; its end does nothing.
        if (loading) {
            activity?.let { KeyboardUtils.hideKeyboard(it) }
        }
    }

    /**
     * productId may be null, and bundleOf stores null values as they are.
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

    private fun observeUiState() {
        // Only two error shapes are handled; any other data value is ignored.
        viewModel.errorStateLive.observe(viewLifecycleOwner) { resource ->
            resource.data.let { data ->
                when (data) {
                    is BaseViewModel.ErrorState -> {
                        requireActivity().let(KeyboardUtils::hideKeyboard)
                    }
                    is SearchViewModel.EmptyResultState -> {
                        // Falls back to string resources when either text is empty. The code
                        // resource is parsed with toInt, which throws if it is not numeric.
                        if (viewModel.title.isEmpty() || viewModel.query.isEmpty()) {
                            viewModel.title = getString(R.string.event_validate_category_title)
                            viewModel.query = getString(R.string.event_validate_category_content)
                            viewModel.totalCount =
                                getString(R.string.event_validate_category_code).toInt()
                        }
                        // The isShowing guard keeps a repeated empty-result emission from stacking
                        // popups. The UI_SHOW event is logged only when totalCount is exactly
                        // 60024.
                        if (!deleteDialog.isShowing) {
                            deleteDialog.show()
                            if (viewModel.totalCount == 60024) {
                                EventTracker.logTypedEvent(
                                    requireContext(),
                                    LogEvent.LogEventType.UI_SHOW,
                                    bundleOf(
                                        "ui_name" to "wrong_product_selection_popup"
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * An unknown action maps to null, so nothing is deleted, yet edit mode is still closed and the
     * listener told if it was active.
     */
    fun applyDelete(action: String) {
        val deleteType =
            if (action == "deleteAll") {
                DeleteTarget.DeleteType.ALL
            } else if (action == "deleteSelection") {
                DeleteTarget.DeleteType.ONLY_SELECTED
            } else {
                null
            }

        deleteType?.run(adapter::deleteItems)

        if (adapter.isEditMode) {
            binding.editControl.root.visibility = View.GONE
            adapter.isEditMode = false
            editStateListener?.onEditFinished()
        }
    }

    /**
     * With an empty list, the empty view is hidden and detached while reloading. onProductsLoaded
     * re-attaches it once data arrives.
     */
    fun refreshProductHistory() {
        if (adapter.count == 0) {
            if (binding.listView.emptyView != null) {
                binding.listView.emptyView.visibility = View.GONE
                binding.listView.setEmptyView(null)
            }
        }
        viewModel.loadProductHistory()
    }

    /**
     * Runs after onViewCreated, so viewModel.userId and the observers are in place before the load
     * starts.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        refreshProductHistory()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails with IllegalArgumentException when the host activity does not implement the
        // listener.
        require(context is OnEditStateListener) { "$context must implement OnEditStateListener" }
        editStateListener = context
    }

    /**
     * Taps on either delete button open a dialog only while the edit control is visible, so hidden
     * buttons cannot trigger a deletion.
     */
    override fun onClick(view: View) {
        if (view === binding.editControl.deleteAllButton) {
            if (binding.editControl.root.visibility == View.VISIBLE) {
                createDeleteDialog("전체 제품을 삭제할까요?", "deleteAll").show()
            }
        } else if (view === binding.editControl.deleteSelectionButton) {
            if (binding.editControl.root.visibility == View.VISIBLE) {
                createDeleteDialog("선택한 제품을 삭제할까요?", "deleteSelection").show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getInt returns 0 when the key is absent. 0 falls into the detail-screen branch of
        // onItemClick.
        arguments?.let {
            selectionRequest = it.getInt("selectionRequest")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ProductHistoryBinding.inflate(inflater, container, false)
        // The user name is inserted as-is inside a colored font tag, and FROM_HTML_MODE_LEGACY
        // renders it as styled text.
        binding.titleText.text = HtmlCompat.fromHtml(
            "<font color='#58d1d5'>${userDao.userName}</font> 님이 최근 본 제품",
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
        binding.listView.adapter = adapter
        binding.listView.setOnItemClickListener(this)
        // The edit control starts hidden; isEditMode and applyDelete toggle it afterward.
        binding.editControl.root.visibility = View.GONE
        binding.editControl.deleteAllButton.setOnClickListener(this)
        binding.editControl.deleteSelectionButton.setOnClickListener(this)
        return binding.root
    }

    override fun onDetach() {
        super.onDetach()
        editStateListener = null
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        // The cast assumes the adapter returns ProductCardEntity for every position.
        val item = adapter.getItem(position) as ProductCardEntity
        when (selectionRequest) {
            // Values 89 and 91 return the id at once; 91 also logs a similar-item click after the
            // finish request.
            89 -> finishWithResult(item.encryptedProductId)
            91 -> {
                finishWithResult(item.encryptedProductId)
                logSimilarItemClick(requireContext(), item.encryptedProductId)
            }
            92 -> {
                // For 92 the activity finishes only when the view model invokes the callback, so
                // nothing is returned if it never does.
                viewModel.loadProductGoodsPair(item.encryptedProductId) {
                    finishWithResult(item.encryptedProductId)
                }
            }
            else -> {
                requireContext().let {
                    activity?.startActivity(
                        createProductDetailIntent.newIntentForName(it, item.encryptedProductId, null, null, false)
                            .apply {
                                // FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing detail
                                // activity forward instead of stacking a new one.
                                flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                            }
                    )
                }
                EventTracker.logTypedEvent(
                    requireContext(),
                    LogEvent.LogEventType.PRODUCT_CLICK,
                    bundleOf(
                        "item_type" to "product",
                        "item_id" to item.encryptedProductId
                    )
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must be set before refreshProductHistory runs loadProductHistory in onActivityCreated.
        viewModel.userId = userDao.userId

        viewModel.productHistory.observe(viewLifecycleOwner) {
            onProductsLoaded(it)
        }

        viewModel.loading.observe(viewLifecycleOwner) {
            onLoadingChanged(it)
        }

        observeUiState()
    }

    companion object {

        /**
         * The request code travels in the arguments Bundle, which survives fragment recreation and
         * is read back in onCreate.
         */
        fun newInstance(selectionRequest: Int): ProductHistoryFragment =
            ProductHistoryFragment().apply {
                arguments = Bundle().apply {
                    putInt("selectionRequest", selectionRequest)
                }
            }
    }
}
