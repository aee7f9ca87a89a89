/*
 * Shows text search results for a query taken from the launching intent: it hosts a result
 * fragment and a custom action bar whose search field opens a suggestions screen instead of
 * accepting typing. In onCreate, handleIntent reads the query, category, order id and tab from the
 * extras, then setupActionBar shows that query, so handleIntent must run first. The selected tab
 * is shared state: the fragment updates it through onTabChanged, and every outgoing search or
 * suggestions intent carries it. When the selectionRequest extra is positive, follow-up screens
 * are started for a result, and a returned product id is passed back to this screen's caller.
 */
package kr.co.dralero.valrazo.search.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import databinding.ActionbarSearchProductBinding
import databinding.ActivityTextSearchResultBinding
import javax.inject.Inject
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent.LogEventType
import kr.co.dralero.valrazo.presentation.search.viewmodel.SearchIntentViewModel
import logging.AppLogger
import app.product.SearchTab
import app.intent.IdIntentFactoryM
import app.intent.ProductIntentFactory
import app.intent.ProductIntentFactory2
import app.intent.ProductListRepository
import app.intent.StringFlagIntentFactory
import app.intent.TabIntentFactory
import kr.co.dralero.valrazo.R

/**
 * 텍스트 검색결과
 *
 */
class TextSearchResultActivity : TextSearchResultActivityBase(), SearchEventListener,
    TextSearchResultFragment.OnTabChangedListener {

    @Inject
    lateinit var createSearchSuggestionsIntent: StringFlagIntentFactory

    /**
     * Used by startSearch to open a new instance of this screen for another keyword.
     */
    @Inject
    lateinit var createTextSearchResultIntent: ProductIntentFactory
    @Inject
    lateinit var createMainIntent: TabIntentFactory
    @Inject
    lateinit var createBrandIntent: IdIntentFactoryM
    @Inject
    lateinit var createProductSearchIntent: ProductIntentFactory2
    @Inject
    lateinit var createOrderSearchIntent: ProductListRepository

    override fun getActionBarToolbar(): Toolbar {
        return toolbar
    }

    override fun getStatusBarColor(): Int {
        return R.color.primary
    }

    /**
     * Lazy, so onCreate and the toolbar property share one inflated binding.
     */
    val binding by lazy { ActivityTextSearchResultBinding.inflate(layoutInflater) }
    
    val viewModel: SearchIntentViewModel by viewModels()
    
    /**
     * Padding is cleared so the action bar inflated into the toolbar fills its full width.
     */
    private val toolbar: Toolbar by lazy { 
        binding.toolbar.apply {
            setPadding(0, 0, 0, 0)
        }
    }

    // 선택된 탭 추적
    private var selectedTab: SearchTab = SearchTab.ALL

    /**
     * Only brandIndex reaches the brand intent; productName and categoryCode are ignored.
     */
    override fun onSearchEvent(
        brandIndex: Int,
        productName: String?,
        categoryCode: String?
    ) {
        val intent = createBrandIntent.createIntent(this, brandIndex)
        startActivity(intent)
    }

    /**
     * Zero when the extra is absent, which means normal navigation. Any positive value makes
     * searches, suggestions and clears use startActivityForResult with this same code.
     */
    val selectionRequestCode by lazy {
        intent.getIntExtra("selectionRequest", 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Passing 0 for both animations makes the screen appear without a transition.
        overridePendingTransition(0, 0)

        // Must come before setupActionBar, which reads the searchQuery field set here to prefill
        // the search box.
        handleIntent(intent)

        setupActionBar(true)

        observeSearchEvents()
    }


    override fun onBackPressed() {
        EventTracker.logTypedEvent(this

            , LogEventType.SCREEN_BACK, bundleOf("ui_name" to "back_btn")

        )
        super.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only OK results that carry extras are handled; anything else is dropped silently.
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) return
            val extras = data.extras ?: return

            // For these three request codes, the child's encryptedProductId is copied into a new
            // result and this screen finishes, so a selection made further down the chain reaches
            // whoever started this screen. If the extra is missing, the result holds a null id.
            if (requestCode == 89 ||
                requestCode == 91 ||
                requestCode == 92
            ) {
                val data2 = extras.getString("encryptedProductId")
                val intent =
                    Intent().putExtra("encryptedProductId", data2)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    private fun onSearchClick(v: View) {
        // A null field or text gives an empty query rather than failing.
        val searchQuery = searchEditText?.text?.toString().orEmpty()
        val intent = createSearchSuggestionsIntent.createIntent(
            this,
            searchQuery,
            selectionRequestCode > 0,
            selectedTab,  // 현재 선택된 탭 전달
            selectionRequestCode
        )
        if (selectionRequestCode > 0) startActivityForResult(intent, selectionRequestCode)
        else startActivity(intent)
    }

    private fun onClearClick(v: View) {
        EventTracker.logTypedEvent(this

            , LogEventType.UI_CLICK, bundleOf("event_name_hint" to "search_term_clear", "ui_name" to "actionbar")

        )

        // Same flow as onSearchClick but with an empty query, so the suggestions screen opens
        // blank. The text shown in this screen's own field is not changed.
        val intent =
            createSearchSuggestionsIntent.createIntent(this, "", selectionRequestCode > 0, selectedTab, selectionRequestCode)
        if (selectionRequestCode > 0) {
            startActivityForResult(intent, selectionRequestCode)
        } else {
            startActivity(intent)
        }
    }

    private fun onBackClick(v: View) {
        onBackPressed()
    }

    private fun onHomeClick(v: View) {
        EventTracker.logTypedEvent(this

            , LogEventType.UI_CLICK, bundleOf("ui_name" to "actionbar_home")

        )
        startActivity(createMainIntent.newIntent(this, null, null, false))
    }

    private fun observeSearchEvents() {
        lifecycleScope.launch {
            // The collector runs in lifecycleScope until the activity is destroyed. Only
            // SearchQueryAction is acted on, and every other event is ignored.
            viewModel.events.collect { event ->
                when (event) {
                    is SearchIntentViewModel.SearchAction.SearchQueryAction -> {
                        startSearch(event.query)
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * tab overrides selectedTab for this call only, and orderId is always null. For example,
     * startSearch("shoes") with selectedTab still ALL sends SearchTab.ALL.id.
     */
    fun startSearch(keyword: String, tab: SearchTab? = null, categoryCode: String? = null) {
        val intent = createTextSearchResultIntent.createProductIntent(
            this,
            keyword,
            categoryCode,
            null,
            tab?.id ?: selectedTab.id,
            selectionRequestCode
        )
        if (selectionRequestCode > 0) {
            startActivityForResult(intent, selectionRequestCode)
        } else {
            startActivity(intent)
        }
    }

    override fun onTabChanged(tab: SearchTab) {
        selectedTab = tab
    }

    fun handleIntent(intent: Intent) {
        val categoryCode = intent.getStringExtra("selectedCategoryCode")
        val orderId = intent.getStringExtra("extra_order_id")
        val tabId = intent.getStringExtra("extra_tab_id")
        // A missing extra selects ALL. Otherwise fromId decides, and ALL is the fallback when it
        // returns null.
        selectedTab = tabId?.let { SearchTab.fromId(it) } ?: SearchTab.ALL
        
        // A missing or blank query throws here, so the launch fails instead of showing empty
        // results.
        val searchQuery = requireNotNull(intent.getStringExtra("searchQuery")) { "Required value was null." }
        require(searchQuery.isNotBlank())
        this.searchQuery = searchQuery

        try {
            val fragment =
                TextSearchResultFragment.newInstance(searchQuery, categoryCode, orderId, selectionRequestCode, selectedTab)
            // replace swaps out any earlier result fragment in the container. An
            // IllegalStateException, such as committing after the state has been saved, is only
            // logged, and no results fragment is shown.
            supportFragmentManager.beginTransaction()
                .replace(R.id.content_container, fragment, fragment.hashCode().toString())
                .commit()
        } catch (e: IllegalStateException) {
            AppLogger.e(e)
        }
    }

    private var searchQuery = ""

    private var searchBarView: View? = null

    fun updateClearButtonVisibility(keyword: Editable?) {
        // An empty or null keyword hides the clear button. INVISIBLE keeps its space, so the bar
        // layout does not shift.
        val visible = keyword != null && keyword.toString().isNotEmpty()
        val visibility = if (visible) View.VISIBLE else View.INVISIBLE
        // Needs setupActionBar to have run first, because searchBarView is dereferenced with !!.
        if (searchBarView!!.visibility != visibility) searchBarView!!.visibility = visibility
    }

    private var toolbarContainer: ViewGroup? = null

    fun setupActionBar(isHomeAvailable: Boolean) {
        // attachToRoot is true, so the action bar is added as a child of the toolbar.
        val actionbarView =
            ActionbarSearchProductBinding.inflate(layoutInflater, toolbar, true)

        toolbarContainer = actionbarView.root as ViewGroup

        // 직접 입력하지 않고, 클릭하면 검색어 제안 화면을 연다
        searchEditText = actionbarView.searchEditText
        // The field cannot take focus from a touch, so a tap fires onSearchClick instead of
        // opening the keyboard.
        searchEditText?.isFocusableInTouchMode = false
        searchEditText?.setOnClickListener(this@TextSearchResultActivity::onSearchClick)

        searchBarView = actionbarView.searchBarView
        searchBarView!!.setOnClickListener(this@TextSearchResultActivity::onClearClick)

        // With an empty query, both the field and the clear button keep their layout defaults.
        if (searchQuery.isNotEmpty()) {
            searchEditText!!.setText(searchQuery)
            updateClearButtonVisibility(searchEditText!!.text)
        }

        actionbarView.actionbarSearchProductBackstackBtn
            .setOnClickListener(this@TextSearchResultActivity::onBackClick)

        actionbarView.actionbarSearchProductHomeBtn
            .apply {
                // GONE removes the home button and its space entirely.
                visibility = if (isHomeAvailable) View.VISIBLE else View.GONE
                setOnClickListener(this@TextSearchResultActivity::onHomeClick)
            }
    }

    private var searchEditText: EditText? = null

    class TextSearchResultIntentFactory : ProductIntentFactory {
        override fun createProductIntent(
            context: Context,
            searchQuery: String,
            categoryCode: String?,
            orderId: String?,
            tabId: String?,
            selectionRequestCode: Int
        ): Intent {
            // Builds the extras that handleIntent reads. The optional values are written only when
            // they are non-null, so for those keys getStringExtra returns null. searchQuery and
            // selectionRequest are always written.
            return Intent(context, TextSearchResultActivity::class.java).apply {
                putExtra("searchQuery", searchQuery)
                categoryCode?.let { putExtra("selectedCategoryCode", it) }
                orderId?.let { putExtra("extra_order_id", it) }
                tabId?.let { putExtra("extra_tab_id", it) }
                putExtra("selectionRequest", selectionRequestCode)
            }
        }
    }

    companion object
}
