/*
 * Implements a paged brand search screen. Typed text is debounced, stored as the query, the list
 * is cleared and brands are requested from the view model starting at the adapter's current count.
 * Results arrive through a flow collected while the screen is started, and each batch is appended
 * to the adapter. The first batch after a clear decides whether to show a no-result message or a
 * total-count header. Scrolling to the list end requests the next page, with isAllLoaded blocking
 * repeat requests, and tapping an item opens a brand screen built by the injected intent factory.
 */
package kr.co.dralero.valrazo.search

import aj.BrandListAdapter
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import app.intent.IdIntentFactoryM
import javax.inject.Inject
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent.LogEventType
import kr.co.dralero.valrazo.presentation.search.BrandSearchEditTextView
import kr.co.dralero.valrazo.presentation.util.DebounceTextWatcher
import kr.co.dralero.valrazo.presentation.util.KeyboardUtils
import kr.co.dralero.valrazo.search.viewmodel.SearchBrandsViewModel
import app.binding.ActivityBrandSearchBinding
import kr.co.dralero.valrazo.R
import ze.SearchResultEntity
import java.util.Locale

@AndroidEntryPoint
class BrandSearchActivity : Hilt_BrandSearchActivity(), AbsListView.OnScrollListener,
    AdapterView.OnItemClickListener {

    private var headerLayout: FrameLayout? = null
    /**
     * Read from the "selectionRequest" extra in onCreate and onNewIntent, defaulting to 0 when
     * absent.
     */
    private var selectionRequest: Int = 0
    /**
     * Null until the first request; requestBrands turns null into "", and the text watcher later
     * replaces it with the edit text contents.
     */
    private var searchQuery: String? = null
    /**
     * Collects each debounced query; reset to null on pause and whenever the search view loses
     * focus.
     */
    private var brandList: ArrayList<String?>? = null
    /**
     * Set true as soon as a request is sent so scrolling cannot send another, set false when the
     * view model reports loading, and finally set from whether the adapter holds every result.
     */
    private var isAllLoaded: Boolean = false

    private val adapter by lazy {
        BrandListAdapter(this)
    }

    private val searchEditView: BrandSearchEditTextView by lazy {
        binding.searchEditContainer
    }
    private val listView by lazy {
        binding.listView
    }
    val emptyLayout by lazy {
        binding.emptyView
    }

    /**
     * Lazy, so setContentView and the other lazy view properties all share this one inflated
     * binding.
     */
    private val binding by lazy { ActivityBrandSearchBinding.inflate(layoutInflater) }

    private val viewModel: SearchBrandsViewModel by viewModels()

    @Inject
    lateinit var createBrandIntent: IdIntentFactoryM

    override fun getActionBarToolbar(): Toolbar? {
        return binding.toolbarWrapper.toolbar
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setScreenName("brand_search")

        val customToolbarWrapper = binding.toolbarWrapper
        customToolbarWrapper.setupToolbar()
        customToolbarWrapper.setTitle("브랜드")

        val intent = getIntent()
        intent?.let {
            selectionRequest = it.getIntExtra("selectionRequest", 0)
        }

        searchEditView?.let {
            it.initialize()
            // Query changes reach the list only after the text has been still for 700 ms.
            it.getEditText().addTextChangedListener(SearchTextWatcher(700))
            // The search key and the search button only hide the keyboard and log an event; the
            // query itself comes from the debounced watcher. Returning true consumes only the IME
            // search action.
            it.getEditText().setOnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideKeyboard(it.getEditText(), this)
                    EventTracker.logTypedEvent(
                        this, LogEventType.BRAND_SEARCH_RESULT_VIEW, bundleOf(
                            "ui_name" to "search_key",
                            "search_term" to it.getEditText().getText().toString()
                        )
                    )
                    return@setOnEditorActionListener true
                }
                return@setOnEditorActionListener false
            }

            it.getSearchButton().setOnClickListener { view: View? ->
                KeyboardUtils.hideKeyboard(it.getEditText(), this)
                EventTracker.logTypedEvent(
                    this, LogEventType.BRAND_SEARCH_RESULT_VIEW, bundleOf(
                        "ui_name" to "search_btn",
                        "search_term" to it.getEditText().getText().toString()
                    )
                )
            }

            it.setOnFocusChangeListener { v, hasFocus ->
                if (!hasFocus) {
                    brandList = null
                }
            }
        }

        // The header is a non-selectable FrameLayout that later holds the brand-count text; being
        // a header view, it shifts every list position by one.
        listView?.let {
            val header = FrameLayout(this)
            header.setLayoutParams(
                AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT
                )
            )
            header.setPadding(0, 0, 0, 0)
            header.setBackgroundColor(ContextCompat.getColor(this, R.color.cool_gray_2))
            it.addHeaderView(header, null, false)
            headerLayout = header

            it.setEmptyView(emptyLayout)

            it.setOnItemClickListener(this)
            it.setAdapter(adapter)
            it.setOnScrollListener(this)
        }

        observeLoading()
        observeSearchState()

        // First request uses an empty query at offset 0, so the screen opens with the unfiltered
        // first page.
        requestBrands()
    }

    private fun observeLoading() {
        viewModel.loading.observe(
            this
        ) { isLoading: Boolean ->
            if (isLoading) {
                KeyboardUtils.hideKeyboard(this)
                isAllLoaded = false
            }
        }
    }

    override fun onItemClick(
        parent: AdapterView<*>?,
        view: View,
        position: Int,
        id: Long
    ) {
        KeyboardUtils.hideKeyboard(searchEditView.getEditText(), this)

        // Subtracting the header count maps a list position to an adapter index; with the one
        // header, position 1 is adapter item 0.
        val brandItem = adapter.getItem(position - listView?.getHeaderViewsCount()!!)

        brandItem?.let {
            val brandIdentity = it.brandId
            startActivity(createBrandIntent.createIntent(this, brandIdentity))
        }

        // Logged even when no item is found, in which case item_id is null.
        EventTracker.logTypedEvent(
            this, LogEventType.BRAND_VIEW, bundleOf(
                "item_id" to brandItem?.brandId
            )
        )
    }

    override fun onNewIntent(intent: Intent) {
        selectionRequest = intent.getIntExtra("selectionRequest", 0)
        super.onNewIntent(intent)
    }

    override fun onPause() {
        if (brandList != null) {
            brandList = null
        }
        super.onPause()
    }

    override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
        // Asks for the next page when the last visible row reaches the end, e.g. first 5 plus 10
        // visible against 15 total. The non-empty adapter check keeps the header alone from
        // triggering it.
        if (((firstVisibleItem + visibleItemCount) >= totalItemCount) && (0 < adapter.getCount()) && !isAllLoaded) {
            requestBrands()
        }
    }

    override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
        KeyboardUtils.hideKeyboard(searchEditView.getEditText(), this)
    }

    /**
     * The adapter count is the offset, so a cleared adapter restarts at 0 and one holding 20 items
     * asks from 20.
     */
    private fun requestBrands() {
        searchQuery = searchQuery ?: ""

        // On an empty adapter, the old count header is removed and both empty-view texts are
        // cleared through showNoResult(null).
        if (adapter.isEmpty) {
            clearHeader()
            showNoResult(null)
        }

        isAllLoaded = true
        viewModel.searchBrands(adapter.getCount(), searchQuery!!)
    }

    fun showNoResult(query: String?) {
        // Acts only when the empty view has exactly two children and both are TextViews; otherwise
        // it is left unchanged.
        if (emptyLayout.childCount != 2) {
            return
        }

        val count = emptyLayout.children.count { it !is TextView }
        if (count != 0) {
            return
        }

        // A null query clears both texts. Otherwise the no_result event is logged with the stored
        // query, and the query is shown highlighted in the message above a hint.
        val contents = if (query == null) {
            null to null
        } else {
            EventTracker.logTypedEvent(
                this, LogEventType.SERVER_RESPONSE, bundleOf(
                    "response_name" to "no_result",
                    "response" to searchQuery
                )
            )
            Html.fromHtml("<font color='#1cbaba'><b>" + query + "</b></font>에 대한 검색결과가 없어요:(") to
                "정확한 브랜드명이 맞는지 확인해보세요"
        }

        val titleView = emptyLayout.getChildAt(0) as? TextView
        titleView?.setText(contents.first)

        val descView = emptyLayout.getChildAt(1) as? TextView
        descView?.setText(contents.second)
    }

    fun addBrandCountHeader(brandCount: Int) {
        val headerView = TextView(this)

        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams.setMargins(
            KeyboardUtils.dpToPx(this, 14),
            0,
            KeyboardUtils.dpToPx(this, 14),
            KeyboardUtils.dpToPx(this, 14)
        )
        headerView.setLayoutParams(layoutParams)

        headerView.setTextColor(ContextCompat.getColor(this, R.color.gray3))
        headerView.setTypeface(null, Typeface.BOLD)
        headerView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
        headerView.setMaxLines(1)
        headerView.setEllipsize(TextUtils.TruncateAt.END)

        // Groups digits for the default locale, e.g. 12345 becomes "12,345" where commas are the
        // separator.
        val formattedBrandCount = String.format(Locale.getDefault(), "%,d", brandCount)
        headerView.setText(Html.fromHtml("브랜드 <font color='#1cbaba'><big>" + formattedBrandCount + "</big></font> 개"))

        // Lives in the list header until clearHeader empties it on the next request made with an
        // empty adapter.
        headerLayout?.addView(headerView)
    }

    fun clearHeader() {
        headerLayout?.let {
            it.removeAllViews()
        }
    }

    private fun observeSearchState() {
        lifecycleScope.launch {
            // Collection runs only while STARTED and restarts on each start; null values are
            // skipped, and only the second element of each pair is used.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.results.collect { value ->
                    value?.let { onResultReceived(it.second) }
                }
            }
        }
    }

    private fun onResultReceived(searchResultEntity: SearchResultEntity) {
        // Only the first batch after a clear decides the empty message or header. The count header
        // appears only for a blank trimmed query with a positive count.
        if (adapter.isEmpty) {
            if (searchResultEntity.isEmpty) {
                showNoResult(searchQuery?.trim())
            } else if (searchResultEntity.meta.count > 0 && searchQuery!!.trim().isEmpty()) {
                addBrandCountHeader(searchResultEntity.meta.totalCount)
            }
        }

        val brandItems = searchResultEntity.brands.map { entity ->
            BrandListAdapter.BrandItem(entity.id, entity.name, entity.alias, entity.imageUrl, entity.productCount)
        }
        adapter.addItems(brandItems)

        // With a total of 40, loading 20 leaves this false so scrolling fetches more; at 40 it
        // becomes true.
        isAllLoaded = adapter.count == searchResultEntity.meta.totalCount
    }

    private inner class SearchTextWatcher(delayMillis: Long) : DebounceTextWatcher(delayMillis) {
        override fun onDebouncedTextChanged(s: Editable) {
            // Text equal to the current query is ignored, so the list is not cleared and refetched
            // needlessly.
            if (searchEditView.getEditText().getText().toString() == searchQuery) {
                return
            }

            searchQuery = searchEditView.getEditText().getText().toString()

            // Clearing first makes requestBrands start at offset 0 and reset the header and empty
            // view.
            adapter.clearItems()
            requestBrands()

            if (brandList == null) {
                brandList = ArrayList<String?>()
            }

            brandList?.add(searchQuery)
        }
    }

    companion object
}
