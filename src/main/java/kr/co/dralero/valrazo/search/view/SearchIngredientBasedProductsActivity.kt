/*
 * Shows the products that match a set of included and excluded ingredients, passed in through
 * IntentExtras, and lets the user narrow them by category, by a search term within the results and
 * by sort order. On creation it reads the extras, wires the views, requests page 0 and then
 * observes the sort and error events. Every filter change resets the shared state (searchTerm,
 * selectedCategory, sortOption) and calls fetchProducts(0); the result rebuilds the adapter, while
 * later pages requested by ScrollManager are appended to it. Tapping a product either returns its
 * encrypted id to the caller (request codes 89 and 91) or opens its detail screen.
 */
package kr.co.dralero.valrazo.search.view

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.EditText
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import androidx.lifecycle.Observer
import result.onError
import result.onSuccess
import app.binding.IngredientFilterBinding
import app.binding.SearchIngredientBasedProductsBinding
import categories.MoreProductsBottomSheetSingletons
import category.CategoryModel
import java.util.Locale
import javax.inject.Inject
import kotlin.math.abs
import kr.co.dralero.valrazo.data.category.repo.CategoryRepository
import kr.co.dralero.valrazo.data.ingredient.model.Ingredient
import kr.co.dralero.valrazo.data.product.repo.ProductRepository
import kr.co.dralero.valrazo.presentation.common.popup.CategoryPopupWindow
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent
import kr.co.dralero.valrazo.presentation.search.view.SearchBottomSheetHost
import kr.co.dralero.valrazo.presentation.search.viewmodel.OrderViewModel
import kr.co.dralero.valrazo.presentation.thirdparty.braze.BrazeEventTracker
import kr.co.dralero.valrazo.presentation.util.DebounceTextWatcher
import kr.co.dralero.valrazo.presentation.util.IntentExtras
import kr.co.dralero.valrazo.presentation.util.IntentExtrasPutter
import kr.co.dralero.valrazo.presentation.util.KeyboardUtils
import kr.co.dralero.valrazo.presentation.view.CustomToolbarWrapper
import kr.co.dralero.valrazo.search.SimilarItemLogger
import kr.co.dralero.valrazo.search.viewmodel.IngredientProductsViewModel
import kr.co.valrazo.designsystem.simulator.component.loadingspinner.LoadingSpinnerDialog
import logging.AppLogger
import app.intent.ArrayListIntentFactory
import app.intent.ProductIntentFactory2
import app.intent.SearchActivityIntentFactory
import product.ProductCardEntity
import product.ProductListMetadata
import productlist.ProductResultAdapter
import kr.co.dralero.valrazo.R
import sort.SortOption
import searchfilter.Order
import sort.displayName
import sort.fromSortOption
import state.UiState
import database.UserDao

class SearchIngredientBasedProductsActivity : SearchIngredientBasedProductsActivityBase(), CategoryPopupWindow.CategorySelectListener, SimilarItemLogger {
    private val binding: SearchIngredientBasedProductsBinding by lazy {
        SearchIngredientBasedProductsBinding.inflate(layoutInflater)
    }
    private val searchViewModel: IngredientProductsViewModel by viewModels()
    private val orderViewModel: OrderViewModel by viewModels()
    private var adapter: ProductResultAdapter? = null
    /**
     * Total reported by the server for page 0; checkLoadMore stops requesting pages once the
     * adapter holds this many rows.
     */
    private var totalCount = 0
    private var selectedCategory: CategoryModel? = null
    private var includedIngredients: ArrayList<Ingredient>? = null
    private var excludedIngredients: ArrayList<Ingredient>? = null
    /**
     * Request code read from the intent, -1 when absent; only 89 and 91 change what a product tap
     * does.
     */
    private var selectionRequest = 0
    private lateinit var dummyHeaderView: View
    /**
     * Vertical offset applied to headerContainer while the list is at its first row; reset to 0 on
     * every fresh search.
     */
    private var headerTranslation = 0
    /**
     * Offset of stickyBar, kept between minus the bar's height (fully hidden) and 0 (fully shown).
     */
    private var filterTranslation = 0
    private lateinit var filterContainer: View
    private lateinit var filterCategoryText: TextView
    private var categoryPopup: CategoryPopupWindow? = null
    private lateinit var filterQueryInput: EditText
    private lateinit var filterQueryCancelButton: View
    private lateinit var filterQuerySearchButton: View
    /**
     * The last submitted query, not the live input text; it changes only on the search button, the
     * IME search action, a sort change or a category pick.
     */
    private var searchTerm: String = ""
    private lateinit var orderTextView: TextView

    @Inject
    lateinit var userDao: UserDao

    @Inject
    lateinit var productRepository: ProductRepository

    @Inject
    lateinit var categoryRepository: CategoryRepository

    @Inject
    lateinit var createProductDetailIntent: ProductIntentFactory2

    @Inject
    lateinit var createSRCHIngredientInsertIntent: SearchActivityIntentFactory
    private lateinit var scrollManager: ScrollManager

    @Inject
    lateinit var brazeEventTracker: BrazeEventTracker

    private var sortOption: SortOption = SortOption.default()

    /**
     * Screen name and extras are exposed to the base class through getScreenName and
     * getScreenExtras below.
     */
    private val screenName = "product_search_result"
    private val extras = bundleOf(
        "screen_type" to "ingredient"
    )

    override fun getActionBarToolbar(): Toolbar {
        return binding.toolbarWrapper.toolbar
    }

    override fun getScreenExtras(): Bundle {
        return extras
    }

    override fun getScreenName(): String {
        return screenName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Extras are read first because fetchProducts, called two lines later, sends the
        // ingredient ids.
        readIntentExtras()
        setContentView(binding.root)
        // setupViews must run before fetchProducts, because it initializes the lateinit
        // scrollManager, which fetchProducts pauses.
        setupViews()
        fetchProducts(0)
        observeViewModels()
    }

    private fun readIntentExtras() {
        // Any value other than 89 or 91, including the -1 default, makes a product tap open the
        // detail screen.
        selectionRequest = intent.getIntExtra("selectionRequest", -1)
        // The safe cast leaves the field null when the extra is missing or has another type, and a
        // null list sends no ingredient ids.
        includedIngredients = IntentExtras.get("includedIngredients") as? ArrayList<Ingredient>
        excludedIngredients = IntentExtras.get("excludedIngredients") as? ArrayList<Ingredient>
        // The sort always starts from the default on creation; nothing is restored from saved
        // state.
        sortOption = SortOption.default()
    }

    private fun setupViews() {
        val toolbar = binding.toolbarWrapper
        toolbar.setNavigation()
        toolbar.setTitle("성분으로 제품검색")
        toolbar.setMode(CustomToolbarWrapper.ToolbarMode.SEARCH)
        filterCategoryText = binding.filterLayout.filterCategoryBrandText
        filterQueryInput = binding.filterLayout.filterQueryInput
        filterQueryCancelButton = binding.filterLayout.filterQueryCancel
        filterQuerySearchButton = binding.filterLayout.filterQuerySearch
        filterContainer = binding.filterLayout.root
        orderTextView = binding.resultHeader.orderText

        // Jumps straight to the top and then also issues a smooth scroll to position 0.
        binding.scrollToTopButton.setOnClickListener(View.OnClickListener { v: View? ->
            binding.resultList.setSelectionFromTop(
                0,
                0
            )
            binding.resultList.smoothScrollToPosition(0)
            EventTracker.logTypedEvent(
                this,
                LogEvent.LogEventType.UI_CLICK,
                bundleOf("ui_name" to "scroll_to_top_btn")
            )
        })

        // Keeps the filter bar drawn above the list it overlays.
        filterContainer.bringToFront()
        //Listener
        //검색창
        filterQueryInput.addTextChangedListener(object : DebounceTextWatcher(
            100L
        ) {
            // Runs 100 ms after typing settles; the cancel button shows only when the text holds
            // something other than spaces or control characters.
            override fun onDebouncedTextChanged(text: Editable?) {
                val visibility = if (text.toString()
                        .trim { it <= ' ' }.isEmpty()
                ) View.INVISIBLE else View.VISIBLE
                // Visibility is written only when it differs, so repeated keystrokes do not touch
                // the view.
                if (filterQueryCancelButton.visibility != visibility) filterQueryCancelButton.visibility =
                    visibility
            }
        })

        if (searchTerm.isNotEmpty()) {
            filterQueryInput.setText(searchTerm)
        }

        //메인헤더 기존 로직을 위해 dummy
        dummyHeaderView = createDummyHeaderView()
        // The header starts at zero height; observeHeaderLayout later sizes it to the overlaid
        // headerContainer so the first product is not hidden behind it.
        binding.resultList.addHeaderView(dummyHeaderView)

        //검색하기 버튼 리스너
        filterQuerySearchButton.setOnClickListener(View.OnClickListener {
            val queryText = filterQueryInput.text.toString()
            // Compares the raw text with the stored term, so resubmitting the same text neither
            // refetches nor logs.
            if (searchTerm == queryText) return@OnClickListener
            KeyboardUtils.hideKeyboard(this)
            searchTerm = queryText
            fetchProducts(0)
            EventTracker.logTypedEvent(
                this, LogEvent.LogEventType.PRODUCT_SEARCH_RESULT_FILTER_AND_SORT,
                bundleOf(
                    "ui_name" to "search_in_results_btn",
                    "search_term" to "",
                    "category_code" to selectedCategory?.code,
                    "brand_id" to 0,
                    "search_term_in_results" to queryText,
                    "sort_option" to sortOption.value
                )
            )
        })

        //검색창 입력 리스너
        filterQueryInput.setOnEditorActionListener({ v: TextView?, actionId: Int, event: KeyEvent? ->
            var result = false
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val queryText = filterQueryInput.text.toString()
                // Returning false on an unchanged query leaves the IME action to default handling.
                if (searchTerm == queryText) return@setOnEditorActionListener false
                KeyboardUtils.hideKeyboard(this)
                searchTerm = queryText
                fetchProducts(0)
                EventTracker.logTypedEvent(
                    this, LogEvent.LogEventType.PRODUCT_SEARCH_RESULT_FILTER_AND_SORT,
                    bundleOf(
                        "ui_name" to "search_in_results_key",
                        "search_term" to "",
                        "category_code" to selectedCategory?.code,
                        "brand_id" to 0,
                        "search_term_in_results" to queryText,
                        "sort_option" to sortOption.value
                    )
                )
                // Returning true marks the search action as consumed.
                result = true
            }

            result
        })

        //검색 삭제 버튼 리스너
        filterQueryCancelButton.setOnClickListener(View.OnClickListener {
            EventTracker.logTypedEvent(
                this, LogEvent.LogEventType.UI_CLICK,
                bundleOf("ui_name" to "search_in_results_search_term_clear_btn")
            )
            // Clearing the box does not refetch; the old searchTerm stays in effect until the next
            // submit.
            filterQueryInput.setText("")
            KeyboardUtils.showKeyboard(this, filterQueryInput)
        })

        // 기본 정렬 값 적용
        orderTextView.text = sortOption.displayName
        orderTextView.setOnClickListener(View.OnClickListener {
            EventTracker.logTypedEvent(
                this, LogEvent.LogEventType.UI_CLICK,
                bundleOf("ui_name" to "sort_btn")
            )
            showOrderSheet()
        })


        //카테고리 Listener

        bindCategory(CategoryModel(code = "", name = "카테고리 전체"))


        filterCategoryText.setOnClickListener(View.OnClickListener {
            KeyboardUtils.hideKeyboard(this)
            // The popup is built once, on first tap, with the ingredient lists as they are at that
            // moment, and is reused afterwards.
            if (categoryPopup == null) {
                categoryPopup =
                    CategoryPopupWindow(this, productRepository, categoryRepository, 0, includedIngredients, excludedIngredients)
                categoryPopup?.setListener(this)
            }
            categoryPopup?.showPopup()
            EventTracker.logTypedEvent(
                this,
                LogEvent.LogEventType.UI_CLICK,
                bundleOf("ui_name" to "category_filter_btn")
            )
        })

        //항목별 스크롤하기

        scrollManager = ScrollManager()
        binding.resultList.setOnScrollListener(scrollManager)

        //상품클릭
        binding.resultList.setOnItemClickListener(AdapterView.OnItemClickListener { parent, view, position, id ->
            val itemPosition = position - binding.resultList.headerViewsCount
            if (itemPosition < 0) return@OnItemClickListener

            val item = adapter!!.getItem(itemPosition) as ProductCardEntity
            onProductClick(item)
        })
    }

    /**
     * A full-width, zero-height spacer with the result background colour; its height is set later
     * by observeHeaderLayout.
     */
    private fun createDummyHeaderView(): View {
        val dummyHeaderView = View(this)
        val params = AbsListView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            0
        )
        dummyHeaderView.layoutParams = params
        dummyHeaderView.setBackgroundColor(
            ContextCompat.getColor(this, R.color.search_product_bg)
        )
        return dummyHeaderView
    }

    private fun observeViewModels() {
        // Only error states are acted on; other events from the search view model are ignored
        // here.
        searchViewModel.getEvents().observe(this, Observer { event ->
            if (event.data is UiState.Error) {
                KeyboardUtils.showErrorState(this@SearchIngredientBasedProductsActivity)
            }
        })
        // The sort sheet reports the chosen order here. The label is updated every time, but data
        // is refetched only when the value actually changed.
        orderViewModel.orderEvent.observe(this, Observer { event ->
            val order = event.data
            if (order != null) {
                orderTextView.text = order.displayName
                if (sortOption.value != order.value) {
                    // An unknown value falls back to the default sort.
                    sortOption = SortOption.fromValue(order.value) ?: SortOption.default()
                    // Takes the current input text as the query, so text typed but not yet
                    // submitted is applied together with the new sort.
                    searchTerm = filterQueryInput.text.toString()
                    fetchProducts(0)
                    logSortOption(order)
                }
            }
        })
    }

    private fun logProductClick(encryptedProductId: String) {
        EventTracker.logTypedEvent(
            this, LogEvent.LogEventType.PRODUCT_CLICK, bundleOf(
                "ui_name" to "product_search_result_item",
                "item_type" to "product",
                "item_id" to encryptedProductId
            )
        )
    }

    private fun logReviewWriteBegin(encryptedProductId: String) {
        EventTracker.logTypedEvent(
            this, LogEvent.LogEventType.REVIEW_WRITE_BEGIN,
            bundleOf("ui_name" to "product_search_result_item", "item_id" to
                encryptedProductId)
        )
    }

    private fun logSortOption(selectedSortOption: Order) {
        EventTracker.logTypedEvent(
            this, LogEvent.LogEventType.PRODUCT_SEARCH_RESULT_FILTER_AND_SORT,
            bundleOf(
                "ui_name" to "sort_option",
                "search_term" to "",
                "category_code" to selectedCategory?.code,
                "brand_id" to 0,
                "search_term_in_results" to searchTerm,
                "sort_option" to selectedSortOption.value
            )
        )
    }


    private fun onProductClick(product: ProductCardEntity) {
        // The request code decides the outcome: 89 and 91 return the product to the calling
        // screen, while any other value opens its detail page.
        when (selectionRequest) {
            // 리뷰 작성을 위한 제품 선택
            89 -> {
                hideInputMethod()
                // finish() does not stop this method, so the log call after it still runs.
                setResultAndFinish(product.encryptedId)
                logReviewWriteBegin(product.encryptedId)
            }

            // 유사 제품 선택
            91 -> {
                hideInputMethod()
                setResultAndFinish(product.encryptedId)
                logSimilarItemClick(this, product.encryptedId)
            }

            else -> {
                openProductDetail(product.encryptedId)
                logProductClick(product.encryptedId)
            }
        }
    }

    private fun hideInputMethod() {
        val focusedView = currentFocus
        if (focusedView != null) {
            val inputMethodManager =
                getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            // Hides the keyboard only when the focused view is the one the input method is
            // serving.
            if (inputMethodManager.isActive(focusedView)) {
                inputMethodManager.hideSoftInputFromWindow(
                    focusedView.windowToken, 0
                )
            }
        }
    }

    /**
     * The caller reads the product under the key "encryptedProductId" with RESULT_OK.
     */
    private fun setResultAndFinish(encryptedProductId: String?) {
        val intent = Intent()
        intent.putExtra("encryptedProductId", encryptedProductId)
        setResult(RESULT_OK, intent)
        finish()
    }

    private fun openProductDetail(encryptedProductId: String) {
        val intent =
            createProductDetailIntent.newIntentForName(this, encryptedProductId, null, null, false)
        // REORDER_TO_FRONT brings an existing instance of the detail activity forward instead of
        // stacking a new one.
        intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        startActivity(intent)
    }

    private fun fetchProducts(pageNum: Int) {
        // A fresh search resets the header offset, hides the header and hides the list until the
        // first page arrives.
        if (pageNum == 0) {
            headerTranslation = 0
            setHeaderVisible(false)
            binding.resultList.visibility = View.INVISIBLE
        }
        // Each request opens its own spinner, which is dismissed when the result arrives, whether
        // it succeeded or failed.
        val loadingSpinnerDialog = LoadingSpinnerDialog.create(this)
        // Paging stays paused until a non-empty page arrives. After an error or an empty page it
        // stays paused, so no further pages load until a new search.
        scrollManager.pause()
        // A blank term is sent as null; otherwise it is trimmed, although searchTerm itself keeps
        // the untrimmed text.
        val resultLiveData = searchViewModel.searchProducts(
            pageNum,
            if (searchTerm.isNotEmpty()) searchTerm.trim() else null,
            selectedCategory?.code,
            sortOption.value,
            includedIngredients?.map { it.id },
            excludedIngredients?.map { it.id },
        )
        // Each call observes a new LiveData tied to this activity's lifecycle.
        resultLiveData.observe(this, Observer { result ->
            loadingSpinnerDialog.dismiss()
            result!!.onSuccess { searchProduct ->
                val products = searchProduct.products
                val metadata = searchProduct.metadata
                val empty = products.isEmpty()
                if (!empty) {
                    scrollManager.resume()
                    // The page number advances only on non-empty results, so the next load
                    // requests page + 1 of the last page that had rows.
                    scrollManager.setPage(pageNum)
                }
                showProducts(metadata, products, pageNum == 0)
            }.onError {
                KeyboardUtils.showRequestError(this)
            }
        })
    }

    /**
     * Makes the list and every filter area visible, then either rebuilds the adapter (first page)
     * or appends rows; the empty-state view is decided last.
     */
    private fun showProducts(metadata: ProductListMetadata, products: List<ProductCardEntity?>, isFirstFetch: Boolean) {
        binding.resultList.visibility = View.VISIBLE
        binding.ingredientFilterContainer.visibility = View.VISIBLE
        filterContainer.visibility = View.VISIBLE
        binding.stickyBar.visibility = View.VISIBLE
        if (isFirstFetch) {
            // The total is taken only from page 0; later pages do not update it.
            totalCount = metadata.totalCount
            adapter = ProductResultAdapter(
                this, ArrayList(products)
            )
            setHeaderVisible(true)
            val textBuilder = SpannableStringBuilder()
            // Grouped by the device locale, so 12345 becomes "12,345" where commas group digits;
            // the whole number is bold and the suffix is appended plain.
            val totalCountText =
                String.format(Locale.getDefault(), "%,d", totalCount)
            val totalCountSpan = SpannableString(totalCountText)
            totalCountSpan.setSpan(
                StyleSpan(Typeface.BOLD),
                0,
                totalCountSpan.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            textBuilder.append(totalCountSpan)
            textBuilder.append("개의 제품")
            binding.resultHeader.countText.text = textBuilder

            adapter!!.setPageInfo(metadata.pageInfo)
            // The ingredient summary card is inflated only once; later fresh searches find a child
            // already present and skip it.
            if (binding.ingredientFilterContainer.childCount == 0) {
                addIngredientFilter(includedIngredients, excludedIngredients)
            }
            // Assigning a new adapter replaces all rows and returns the list to its top.
            binding.resultList.adapter = adapter
        } else {
            adapter!!.addItems(products)
        }
        // Uses the adapter's row count after any append, so an empty first page shows the
        // no-result state.
        updateResultHeader(adapter!!.count)
    }

    private fun setHeaderVisible(visible: Boolean) {
        if (visible) {
            headerTranslation = 0
            binding.headerContainer.visibility = View.VISIBLE
            observeHeaderLayout()
        } else {
            binding.headerContainer.visibility = View.GONE
        }
    }

    /**
     * A one-shot layout listener removes itself first, then sizes the dummy header to
     * headerContainer's height minus the list divider. For example, a 300 px header with a 2 px
     * divider gives 298 px, and the divider below it fills the gap.
     */
    private fun observeHeaderLayout() {
        val headerView = binding.headerContainer
        headerView.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                headerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val headerHeight = if (binding.headerContainer.visibility == View.VISIBLE)
                    binding.headerContainer.height - binding.resultList.dividerHeight
                else 0
                dummyHeaderView.layoutParams = AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    headerHeight
                )
            }
        })
    }

    private fun hasCategory(): Boolean {
        // Only a null category counts as none; a picked category with an empty code still counts.
        return selectedCategory?.code != null
    }

    private fun hasAnyFilter(): Boolean {
        return hasCategory() || hasIngredientFilter() || hasSearchTerm()
    }

    private fun hasSearchTerm(): Boolean {
        return searchTerm.isNotEmpty()
    }

    private fun hasIngredientFilter(): Boolean {
        // A list that is present counts as a filter even if it is empty.
        return includedIngredients != null || excludedIngredients != null
    }

    /**
     * Logs the pick with the previous searchTerm, updates the label, closes the popup, takes the
     * current input as the query, stores the category and restarts from page 0.
     */
    override fun onCategorySelected(selected: MoreProductsBottomSheetSingletons) {
        val category = CategoryModel(selected.code(), selected.name())
        EventTracker.logTypedEvent(
            this, LogEvent.LogEventType.PRODUCT_SEARCH_RESULT_FILTER_AND_SORT,
            bundleOf(
                "ui_name" to "category_filter_option",
                "search_term" to "",
                "category_code" to category.code,
                "brand_id" to 0,
                "search_term_in_results" to searchTerm,
                "sort_option" to sortOption.value
            )
        )
        bindCategory(category)
        categoryPopup!!.dismiss()
        searchTerm = filterQueryInput.text.toString()
        selectedCategory = category
        fetchProducts(0)
    }

    private fun showOrderSheet() {
        val fm = supportFragmentManager
        // The tag check stops a second sheet from opening on repeated taps. All options and the
        // current one are posted to the shared OrderViewModel before the sheet is shown, and the
        // choice comes back through orderEvent.
        if (fm.findFragmentByTag("SearchOrderSheetFragment") == null) {
            val orders = SortOption.all().map { Order.fromSortOption(it) }
            orderViewModel.postOrders(orders)
            orderViewModel.selectOrder(Order.fromSortOption(sortOption))
            SearchBottomSheetHost.newInstance().show(fm, "SearchOrderSheetFragment")
        }
    }

    private fun bindCategory(category: CategoryModel) {
        // A real category code is shown in bold teal; an empty or null code (all categories) is
        // shown in normal dark grey.
        if (!category.code.isNullOrEmpty()) {
            filterCategoryText.setTextColor(Color.parseColor("#1cbaba"))
            filterCategoryText.setTypeface(null, Typeface.BOLD)
        } else {
            filterCategoryText.setTextColor(Color.parseColor("#333333"))
            filterCategoryText.setTypeface(null, Typeface.NORMAL)
        }
        filterCategoryText.text = category.name
    }

    /**
     * With zero rows, the message depends on which filter is active. A search term takes priority
     * over the ingredient filter; with only a category set, the message stays empty.
     */
    private fun updateResultHeader(entryCount: Int, noProductTopMargin: Int? = null) {
        val noResultContainer = binding.noResultLayout.root
        val messageText = binding.noResultLayout.messageText
        messageText.text = null
        val noResult = entryCount == 0
        if (noResult) {
            if (hasAnyFilter()) {
                if (hasSearchTerm()) {
                    binding.stickyBar.visibility = View.GONE
                    // The format string receives the search term and the suffix text, and the
                    // result is rendered as HTML.
                    val noResultMessage = getString(
                        R.string.searchproduct_noresult_format,
                        searchTerm, "에 대한 검색결과가 없어요:("
                    )
                    messageText.text = HtmlCompat.fromHtml(noResultMessage, 0)
                } else if (hasIngredientFilter()) {
                    // With only the ingredient filter active, both the filter bar and the sticky
                    // bar are hidden.
                    filterContainer.visibility = View.GONE
                    binding.stickyBar.visibility = View.GONE
                    messageText.text = getString(R.string.searchproduct_noresult_ingredient)
                }
            }
            // The top margin is applied only when the caller passes one and the filter bar has
            // been hidden.
            if (filterContainer.visibility == View.GONE && noProductTopMargin != null) {
                val param = noResultContainer.layoutParams as ViewGroup.MarginLayoutParams
                param.topMargin = noProductTopMargin
            }
            // A no_result event is logged for every empty result, with the current term, category
            // and sort.
            EventTracker.logTypedEvent(
                this,
                LogEvent.LogEventType.SERVER_RESPONSE,
                bundleOf(
                    "response_name" to "no_result",
                    "response" to "",
                    "response2" to searchTerm,
                    "response3" to 0,  //brand id
                    "response4" to selectedCategory?.code,
                    "response6" to sortOption.value
                )
            )

        }
        noResultContainer.visibility = if (noResult) View.VISIBLE else View.GONE
    }


    private fun addIngredientFilter(includedIngredients: List<Ingredient>?, excludedIngredients: List<Ingredient>?) {
        // Supplies a new card click listener to the three-argument overload.
        addIngredientFilter(includedIngredients, excludedIngredients, IngredientCardClickListener())
    }

    private fun addIngredientFilter(includedIngredients: List<Ingredient>?, excludedIngredients: List<Ingredient>?, listener: IngredientCardClickListener) {
        // Inflated directly into ingredientFilterContainer (attachToParent true), so no addView
        // call is needed.
        var ingredientFilter: IngredientFilterBinding = IngredientFilterBinding.inflate(layoutInflater, binding.ingredientFilterContainer, true)
        ingredientFilter.ingredientCard.setOnClickListener(listener)

        // A null list is shown as a count of 0.
        val inclusionSize = includedIngredients?.size ?: 0
        val exclusionSize = excludedIngredients?.size ?: 0
        ingredientFilter.inclusionText.text = getString(R.string.ingredientfilter_inclusion, inclusionSize)
        ingredientFilter.exclusionText.text = getString(R.string.ingredientfilter_exclusion, exclusionSize)

    }

    inner class IngredientCardClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            // Reacts only to the card's own id.
            if (v?.id == R.id.search_product_ingredient_card) {
                val context = this@SearchIngredientBasedProductsActivity
                AppLogger.log("Count of ingredient for insertion. inclusion=${includedIngredients?.size}, exclusion=${excludedIngredients?.size}")
                // Forwards the current ingredient lists so the editor opens with them.
                // selectionRequest is also the request code; with the default -1, the platform
                // starts the activity without returning a result.
                val intent = createSRCHIngredientInsertIntent.createIntent(context, selectionRequest)
                IntentExtrasPutter.put(intent, "includedIngredients", includedIngredients)
                IntentExtrasPutter.put(intent, "excludedIngredients", excludedIngredients)
                // REORDER_TO_FRONT reuses an existing editor instance if one is already in the
                // task.
                intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                context.startActivityForResult(intent, selectionRequest)
                EventTracker.logTypedEvent(
                    context,
                    LogEvent.LogEventType.UI_CLICK,
                    bundleOf(
                        "event_name_hint" to "product_search_by_ingredient_begin",
                        "ui_name" to "ingredient_filter_summary"
                    )
                )
            }


        }
    }


    /**
     * Builds the intent this activity reads in readIntentExtras; the extra keys here must match
     * the ones read there.
     */
    class IngredientSearchIntentFactory : ArrayListIntentFactory {
        override fun createIntent(
            context: Context,
            includedIngredients: ArrayList<Ingredient?>?,
            excludedIngredients: ArrayList<Ingredient?>?,
            requestCode: Int
        ): Intent {
            val intent = Intent(
                context,
                SearchIngredientBasedProductsActivity::class.java
            )
            IntentExtrasPutter.put(
                intent,
                "includedIngredients",
                includedIngredients
            )
            IntentExtrasPutter.put(
                intent,
                "excludedIngredients",
                excludedIngredients
            )
            // The request code becomes selectionRequest in the new activity, which decides what a
            // product tap does.
            intent.putExtra("selectionRequest", requestCode)
            return intent
        }
    }

    /**
     * Serves as the list's scroll listener with two jobs: requesting the next page near the end of
     * the list, and sliding headerContainer and stickyBar as the user scrolls.
     */
    inner class ScrollManager : AbsListView.OnScrollListener {
        /**
         * Top of the first visible child at the previous onScroll call, used to compute per-call
         * movement.
         */
        private var lastTop = 0
        /**
         * Direction of the last movement larger than 3 px; negative means the content moved up. It
         * decides where the sticky bar snaps when scrolling stops.
         */
        private var scrollDelta = 0
        /**
         * Set while a request is in flight, which blocks duplicate page loads.
         */
        private var isPaused = false
        private var page = 0
        /**
         * Number of extra rows added to the visible range when deciding whether to fetch the next
         * page.
         */
        private val prefetchMargin = 3

        fun pause() {
            isPaused = true
        }

        fun resume() {
            isPaused = false
        }

        fun setPage(page: Int) {
            this.page = page
        }

        /**
         * Starts at -1, so the first scroll away from the top only records a baseline and moves
         * nothing.
         */
        private var lastFirstVisible = -1

        override fun onScroll(
            view: AbsListView?,
            firstVisibleItem: Int,
            visibleItemCount: Int,
            totalItemCount: Int
        ) {
            if (view == null) return
            checkLoadMore(firstVisibleItem, visibleItemCount)

            // 상단 더미 헤더 뷰의 top 값을 직접 읽음 (adapter item 위치와 무관한 view 위치)
            val dummyHeaderTop = dummyHeaderView.top
            val filterHeight = binding.ingredientFilterContainer.height

            // 스크롤 버튼 표시/숨김 처리
            binding.scrollToTopButton.visibility =
                if (firstVisibleItem > 0) View.VISIBLE else View.GONE

            // At the top, the header follows the dummy header's top until it has scrolled a full
            // filter height. For example, with a 120 px filter: top -50 gives -50, while top -200
            // gives -200 + 120 = -80 <= 0, so the offset is clamped to -120.
            if (firstVisibleItem == 0) {
                // 최상단일 때 dummy header 위치로 headerTranslation 설정
                headerTranslation = if (dummyHeaderTop + filterHeight <= 0)
                    -filterHeight
                else
                    dummyHeaderTop

                // 메인 header container 이동
                binding.headerContainer.translationY = headerTranslation.toFloat()

                // stickyBar는 header 아래에 적절히 고정되도록 위치 조정
                if (headerTranslation + filterHeight - binding.stickyBar.height > 0 && filterTranslation < 0) {
                    // The bar is revealed again once the header's bottom edge (offset plus filter
                    // height) sits lower than the bar's height and the bar was partly hidden.
                    filterTranslation = 0
                    binding.stickyBar.translationY = filterTranslation.toFloat()
                }

            } else {
                // 기본 stickyBar 위치 조정 (filter translation)
                val firstView = view.getChildAt(0)
                val top = firstView?.top ?: 0

                // Movement is measured only while the same row stays first, because the tops of
                // different children cannot be compared.
                if (firstVisibleItem == lastFirstVisible) {
                    // For example, a top moving from -40 to -70 gives -30, sliding the bar 30 px
                    // further up; the result is then clamped to [-height, 0].
                    val scrolled = top - lastTop
                    filterTranslation += scrolled

                    // stickyBar 위치 범위 제한
                    if (filterTranslation <= -binding.stickyBar.height) {
                        filterTranslation = -binding.stickyBar.height
                    } else if (filterTranslation >= 0) {
                        filterTranslation = 0
                    }

                    // stickyBar 이동
                    binding.stickyBar.translationY = filterTranslation.toFloat()

                    // 스크롤 방향 기록 (너무 작은 변화는 무시)
                    if (abs(scrolled) > 3) {
                        scrollDelta = scrolled
                    }
                }
                lastTop = top
                lastFirstVisible = firstVisibleItem
            }
        }


        /**
         * Every scroll-state change hides the keyboard. When scrolling stops below the top, the
         * bar snaps fully hidden or fully shown by the last direction; at the top, it is shown
         * again if the first child sits at 0 while the bar is still above the screen.
         */
        override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) {
            if (view == null) return
            KeyboardUtils.hideKeyboard(this@SearchIngredientBasedProductsActivity)
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                if (view.firstVisiblePosition != 0) {
                    if (scrollDelta < 0) {
                        filterTranslation = -binding.stickyBar.height
                    } else if (scrollDelta > 0) {
                        filterTranslation = 0
                    }
                    binding.stickyBar.translationY = filterTranslation.toFloat()
                } else {
                    val firstChild = view.getChildAt(0)
                    if (firstChild != null && firstChild.top == 0 && binding.stickyBar.y < 0) {
                        filterTranslation = 0
                        binding.stickyBar.translationY = filterTranslation.toFloat()
                    }
                }
            }
        }

        /**
         * Loads more only when an adapter exists, no request is in flight, some but not all rows
         * are loaded, and the list is past its header row. firstVisibleItem counts the dummy
         * header. Example: 20 rows, first 10, 8 visible gives 10 + 3 + 8 = 21 >= 20, so the next
         * page is requested.
         */
        fun checkLoadMore(firstVisibleItem: Int, visibleItemCount: Int) {
            val adapter = adapter ?: return
            if (isPaused) return
            if (adapter.count == 0 || adapter.count >= totalCount) return
            if (firstVisibleItem <= 0) return
            val visibleLast = firstVisibleItem + prefetchMargin + visibleItemCount
            if (visibleLast >= adapter.count && adapter.count >= visibleItemCount) {
                // fetchProducts pauses this manager right away, so further onScroll calls do not
                // repeat the request before it returns.
                fetchProducts(page + 1)
            }
        }
    }

    companion object
}
