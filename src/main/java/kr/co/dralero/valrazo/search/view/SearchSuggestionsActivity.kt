/*
 * Hosts a search box whose content area switches between an autocomplete fragment and a
 * recommendation fragment as the user types. The intent from TextSearchIntentFactory carries the
 * starting query, a skip-recommend flag, a tab id and a request code. readIntentExtras copies the
 * tab and request code into the view model, and result launches later read them from there.
 * Submitting either closes the screen, when the text matches the starting query, or logs the
 * search and opens a result screen before finishing. Back, focus, clear and submit actions are
 * reported through EventTracker.
 */
package kr.co.dralero.valrazo.search.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import binding.ActivitySearchSuggestionsBinding
import app.intent.IdIntentFactoryM
import app.intent.ProductIntentFactory
import app.intent.ProductIntentFactory2
import app.intent.StringFlagIntentFactory
import javax.inject.Inject
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent
import kr.co.dralero.valrazo.presentation.util.KeyboardUtils
import kr.co.dralero.valrazo.search.SearchProductRecommendFragment
import kr.co.dralero.valrazo.search.viewmodel.SearchTabViewModel
import app.product.SearchTab
import kr.co.dralero.valrazo.R

class SearchSuggestionsActivity : SearchSuggestionsActivityBase() {

    /**
     * Inflated lazily the first time it is read, which is the setContentView call in onCreate;
     * finish also reads it.
     */
    private val binding: ActivitySearchSuggestionsBinding by lazy {
        ActivitySearchSuggestionsBinding.inflate(layoutInflater)
    }
    /**
     * Holds the selected tab id and index, filled by readIntentExtras and read by
     * launchSearchResult and the submit loggers.
     */
    private val viewModel by viewModels<SearchTabViewModel>()

    @Inject
    lateinit var createTextSearchResultIntent: ProductIntentFactory

    @Inject
    lateinit var searchOptions: ProductIntentFactory2

    @Inject
    lateinit var analytics: IdIntentFactoryM

    /**
     * readIntentExtras falls back to SearchTab.ALL when no tab id is present and to -1 when no
     * request code is present.
     */
    class TextSearchIntentFactory : StringFlagIntentFactory {
        override fun createIntent(
            context: Context,
            query: String,
            flag: Boolean,
            tab: SearchTab?,
            requestCode: Int?,
        ) = Intent(context, SearchSuggestionsActivity::class.java).apply {
            putExtra(EXTRA_QUERY, query)
            putExtra(EXTRA_SKIP_RECOMMEND, flag)
            putExtra(EXTRA_TAB_ID, tab?.id)
            putExtra(EXTRA_REQUEST_CODE, requestCode)
        }
    }

    override fun getActionBarToolbar(): Toolbar? {
        return null
    }

    override fun finish() {
        super.finish()
        // A zero transition removes the exit animation, matching the one removed in onCreate.
        overridePendingTransition(0, 0)

        if (binding.baseToolbarSearch.actionbarSearchProductEdittext.hasFocus()) {
            // Clearing focus fires the focus listener, so closing the screen while editing also
            // logs search_term_edit_complete.
            binding.baseToolbarSearch.actionbarSearchProductEdittext.clearFocus()
        }
    }

    override fun getStatusBarColor(): Int {
        return R.color.primary
    }

    override fun onBackPressed() {
        super.onBackPressed()

        // Logged after super, so it runs even though the activity is already finishing.
        EventTracker.logTypedEvent(
            this, LogEvent.LogEventType.SCREEN_BACK,
            bundleOf("ui_name" to "back_btn")
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(0, 0)
        setContentView(binding.root)

        // This must run before setupListeners, so the view model holds the tab and index before
        // any submit can launch a result.
        readIntentExtras()
        setupListeners()
    }

    /**
     * With no tab argument, the tab id comes from viewModel.selectedTabId.
     * FLAG_ACTIVITY_FORWARD_RESULT hands the result screen's reply to this activity's caller,
     * because this activity finishes right after starting it.
     */
    private fun launchSearchResult(query: String, tab: SearchTab? = null, categoryCode: String? = null) {
        createTextSearchResultIntent
            .createProductIntent(
                this,
                query,
                categoryCode,
                null,
                tab?.id ?: viewModel.selectedTabId,
                viewModel.selectedIndex
            )
            .addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
            .let { startActivity(it) }
    }

    private fun onCancelClick(v: View) {
        submitSearch(false)
    }

    private fun logSearchTermClear() {
        EventTracker.logTypedEvent(
            this,
            LogEvent.LogEventType.UI_CLICK, bundleOf(
                "event_name_hint" to "search_term_clear",
                "ui_name" to "actionbar"
            )
        )
    }

    private fun logSearchSubmit(query: String) {
        EventTracker.logTypedEvent(
            this,
            LogEvent.LogEventType.PRODUCT_SEARCH_RESULT_VIEW,
            bundleOf(
                "ui_name" to "search_bar_search_btn",
                "method" to "search_term",
                "search_term" to query,
                "search_contents_option" to viewModel.selectedTabId
            )
        )
    }

    private fun logActionBarSearch(keyword: String) {
        EventTracker.logTypedEvent(
            this,
            LogEvent.LogEventType.PRODUCT_SEARCH_RESULT_VIEW,
            bundleOf(
                "ui_name" to "actionbar_search_key",
                "method" to "search_term",
                "search_term" to keyword,
                "search_contents_option" to viewModel.selectedTabId
            )
        )
    }

    private fun logEditComplete() {
        EventTracker.logTypedEvent(
            this,
            LogEvent.LogEventType.UI_CLICK,
            bundleOf("event_name_hint" to "search_term_edit_complete")
        )
    }

    private fun logEditStart() {
        EventTracker.logTypedEvent(
            this,
            LogEvent.LogEventType.UI_CLICK,
            bundleOf("event_name_hint" to "search_term_edit_start")
        )
    }

    private fun showSearchFragment(s: String) {
        // Trimming strips every char up to and including space, control chars included. For
        // example, "  shoes\t" becomes "shoes", while "   " becomes empty.
        val query = s.trim { it <= ' ' }

        if (query.isNotEmpty()) {
            supportFragmentManager
                .beginTransaction()
                .replace(
                    R.id.content_container,
                    SearchProductAutocompleteFragment.newInstance(query)
                )
                .commit()
        } else {
            // When recommendations are skipped and the text is blank, the container keeps whatever
            // fragment it already shows, such as the last autocomplete list.
            if (shouldSkipRecommend()) {
                // do nothing
            } else {
                supportFragmentManager
                    .beginTransaction()
                    .replace(
                        R.id.content_container,
                        SearchProductRecommendFragment.create()
                    )
                    .commit()
            }
        }
    }

    private fun clearSearchText() {
        logSearchTermClear()

        // Setting empty text fires the text watcher, which hides the clear button and swaps the
        // fragment.
        binding.baseToolbarSearch.actionbarSearchProductEdittext.setText("")
        KeyboardUtils.showKeyboard(binding.baseToolbarSearch.actionbarSearchProductEdittext, this)
    }

    private fun onBackClick(v: View) {
        onBackPressed()
    }

    private fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Only the IME search action is consumed; returning false leaves every other action to the
        // default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            submitSearch(true)
            return true
        }

        return false
    }

    private fun onSearchFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            logEditStart()
        } else {
            logEditComplete()
        }
    }

    private fun onClearButtonClick(v: View) {
        clearSearchText()
    }

    fun getQuery(): String {
        // An absent query extra reads as empty, so submitting blank text on such a screen just
        // finishes.
        return intent.getStringExtra(EXTRA_QUERY) ?: ""
    }

    fun shouldSkipRecommend(): Boolean {
        return intent.getBooleanExtra(EXTRA_SKIP_RECOMMEND, false)
    }

    private fun readIntentExtras() {
        val tabId = intent.getStringExtra(EXTRA_TAB_ID) ?: SearchTab.ALL.id
        viewModel.selectedTabId = tabId

        val requestCode = intent.getIntExtra(EXTRA_REQUEST_CODE, -1)
        // Stored as the index even when it is the -1 default.
        viewModel.selectedIndex = requestCode
    }

    fun setupListeners() {
        // The home button is hidden because this screen uses its own back arrow and cancel text.
        binding.baseToolbarSearch.actionbarSearchProductHomeBtn.visibility = View.GONE
        binding.baseToolbarSearch.ivBack.setOnClickListener {
            onBackClick(it)
        }

        binding.baseToolbarSearch.actionbarSearchProductEdittext.setOnEditorActionListener { v, actionId, event ->
            onEditorAction(v, actionId, event)
        }

        binding.baseToolbarSearch.actionbarSearchProductEdittext.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Runs on every edit, including the programmatic ones in setupListeners and
            // clearSearchText.
            override fun afterTextChanged(editable: Editable?) {
                val s = editable?.toString() ?: ""
                binding.baseToolbarSearch.actionbarSearchProductEdittextClearBtn.visibility = if (s.isNotEmpty()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

                showSearchFragment(s)
            }
        })

        binding.baseToolbarSearch.actionbarSearchProductEdittext.setOnFocusChangeListener { v, hasFocus ->
            onSearchFocusChange(v, hasFocus)
        }

        binding.baseToolbarSearch.actionbarSearchProductEdittextClearBtn.setOnClickListener {
            onClearButtonClick(it)
        }

        binding.baseToolbarSearch.tvCancel.setOnClickListener {
            onCancelClick(it)
        }

        // The text is set after the watcher is attached, so a starting query immediately shows the
        // clear button and an autocomplete list. requestFocus then fires the focus listener and
        // logs the start of an edit.
        binding.baseToolbarSearch.actionbarSearchProductEdittext.setText(getQuery())
        binding.baseToolbarSearch.actionbarSearchProductEdittext.requestFocus()
    }

    /**
     * The trimmed text is compared with the raw intent query. For example, a query of "bag" and
     * typed text " bag " both give "bag", so the screen closes without logging. If the text is
     * blank but differs from the query, the search is logged, but nothing is launched and the
     * screen stays open.
     */
    fun submitSearch(byKeyboard: Boolean) {
        val s = binding.baseToolbarSearch.actionbarSearchProductEdittext.text.toString().trim { it <= ' ' }
        if (getQuery() == s) {
            // Dismiss if the search query is the same as the search intent query.
            finish()
            return
        }
        // byKeyboard is true only from the IME search action. The cancel button passes false, so
        // it is logged as a search-button submit.
        if (byKeyboard) logActionBarSearch(s) else logSearchSubmit(s)
        if (s.isNotEmpty()) {
            launchSearchResult(s)
            finish()
        }
    }

    companion object {
        /**
         * These keys are shared by TextSearchIntentFactory, which writes the extras, and by
         * getQuery, shouldSkipRecommend and readIntentExtras, which read them.
         */
        private const val EXTRA_QUERY = "extraQuery"
        private const val EXTRA_SKIP_RECOMMEND = "extraSkipRecommend"
        private const val EXTRA_TAB_ID = "extraTabId"
        private const val EXTRA_REQUEST_CODE = "extraRequestCode"
    }
}
