/*
 * Runs a search bar above a list of recently viewed products. While the user types, the list is
 * swapped for autocomplete, and a product picked in the search results is passed back to this
 * screen's caller. onCreate copies the extraRequestCode extra into viewModel.selectedIndex, which
 * becomes the list fragment's argument and both the request code and an extra of the text search
 * launch. The first autocomplete fragment is pushed on the back stack and later ones only replace
 * it, so one back press returns to the list, where the stack listener empties the bar. Edits,
 * clears and submits are each logged through EventTracker.
 */
package kr.co.dralero.valrazo.search.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import app.binding.SearchActivityBinding
import kr.co.dralero.valrazo.R
import app.intent.IdIntentFactoryM
import app.intent.ProductIntentFactory
import app.product.SearchTab
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent
import kr.co.dralero.valrazo.presentation.util.KeyboardUtils.hideKeyboard
import kr.co.dralero.valrazo.presentation.util.KeyboardUtils.showKeyboard
import kr.co.dralero.valrazo.search.viewmodel.SearchTabViewModel

class SearchRecentlyViewedActivity : SearchRecentlyViewedActivityBase() {

    private val binding by lazy { SearchActivityBinding.inflate(layoutInflater) }

    val viewModel by viewModels<SearchTabViewModel>()

    /**
     * Must be assigned before a non-blank search is submitted; it is read only in startTextSearch.
     */
    lateinit var createTextSearchResultIntent: ProductIntentFactory

    lateinit var recentlyViewedIntent: IdIntentFactoryM

    companion object {

        /**
         * Reported as search_contents_option in both submit events; searches started here pass no
         * tab, so the value never varies.
         */
        private val searchContentsOption = SearchTab.ALL.id

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        handleRequestCode()
        setupContent()
    }

    private fun handleRequestCode() {
        // Is -1 when the extra is absent; because it is reused as the request code, Android then
        // delivers no result to onActivityResult.
        viewModel.selectedIndex = intent.getIntExtra("extraRequestCode", -1)
    }

    private fun setupContent() {
        setupListeners()
        showRecentlyViewedFragment()
        // Reset the search bar once every pushed screen has been popped.
        supportFragmentManager.addOnBackStackChangedListener {
            if (supportFragmentManager.backStackEntryCount == 0) {
                // Emptying the field runs afterTextChanged with an empty string, which hides the
                // clear button and leaves the fragments unchanged.
                binding.actionbar.actionbarSearchProductEdittext.setText("")
                binding.actionbar.actionbarSearchProductEdittext.clearFocus()
                hideKeyboard(this)
            }
        }
    }

    private fun setupListeners() {
        with(binding.actionbar) {
            backButton.setOnClickListener { onBackPressed() }
            extraView.visibility = View.GONE
            actionbarSearchProductEdittextClearBtn.setOnClickListener {
                logSearchClear()
                // The autocomplete fragment stays on screen because showAutocomplete ignores empty
                // text; only the clear button hides.
                binding.actionbar.actionbarSearchProductEdittext.setText("")
                showKeyboard(binding.actionbar.actionbarSearchProductEdittext, this@SearchRecentlyViewedActivity)
            }

            actionbarSearchProductEdittext.apply {
                isFocusableInTouchMode = true
                setText("")

                // Consumes only the search IME action; any other action returns false, so the
                // default editor handling still runs.
                setOnEditorActionListener { _, actionId, _ ->
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        submitSearch(
                            byKeyboard = true,
                            input = text.toString()
                        )
                        true
                    } else {
                        false
                    }
                }

                addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        val text = s?.toString() ?: ""
                        binding.actionbar.actionbarSearchProductEdittextClearBtn.visibility =
                            if (text.isNotEmpty()) View.VISIBLE else View.GONE
                        showAutocomplete(text)
                    }

                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int,
                    ) = Unit

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int,
                    ) = Unit

                })
                // Clearing focus in finish or during the back-stack reset also arrives here and
                // logs the edit-complete event.
                onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) {
                        logSearchEditStart()
                    } else {
                        logSearchEditComplete()
                    }
                }
            }
            searchButton.setOnClickListener {
                submitSearch(
                    byKeyboard = false,
                    input = binding.actionbar.actionbarSearchProductEdittext.text.toString()
                )
            }
        }
    }

    fun showRecentlyViewedFragment() {
        supportFragmentManager
            .beginTransaction()
            .replace(
                R.id.content_container,
                SearchProductRecentlyViewedFragment.newInstance(viewModel.selectedIndex)
            )
            .commit()
    }

    override fun getActionBarToolbar(): Toolbar? = null

    override fun getStatusBarColor(): Int =
        R.color.primary

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful results that carry an extras bundle are handled. For request codes 89,
        // 91 and 92, encryptedProductId is passed on unchanged as this activity's own result, and
        // the activity then closes; other codes are ignored.
        if (resultCode != Activity.RESULT_OK || data == null || data.extras == null) {
            return
        }
        when (requestCode) {
            89, 91, 92 -> {
                val encryptedResultId = data.extras?.getString("encryptedProductId")
                val intent = Intent()
                intent.putExtra("encryptedProductId", encryptedResultId)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    /**
     * The request code is viewModel.selectedIndex, so a picked product reaches onActivityResult
     * only when that index is one of the handled codes.
     */
    fun startTextSearch(
        query: String,
        tab: SearchTab? = null,
        categoryCode: String? = null
    ) {
        startActivityForResult(
            createTextSearchResultIntent.createProductIntent(
                this,
                query,
                categoryCode,
                null,
                tab?.id,
                viewModel.selectedIndex
            ),
            viewModel.selectedIndex
        )
    }

    override fun finish() {
        super.finish()
        // Read after super.finish, which does not destroy the activity at once; clearing focus
        // makes the focus listener log edit completion.
        val isSearchEditTextFocused = binding.actionbar.actionbarSearchProductEdittext.hasFocus()
        if (isSearchEditTextFocused) {
            binding.actionbar.actionbarSearchProductEdittext.clearFocus()
        }
    }

    fun showAutocomplete(text: String) {
        // Trims characters up to and including space at both ends, so "  " yields nothing and no
        // transaction runs. Typing "a" then "ab" first replaces the list with autocomplete and
        // pushes one entry, then replaces it again without pushing, so a single pop returns to the
        // list.
        val keyword = text.trim { it <= ' ' }
        if (keyword.isNotEmpty()) {
            val tag = SearchProductAutocompleteFragment.toString()
            val hasBackStack = supportFragmentManager.backStackEntryCount > 0
            // Only the first autocomplete screen is pushed onto the back stack.
            supportFragmentManager.beginTransaction()
                .replace(R.id.content_container, SearchProductAutocompleteFragment.newInstance(keyword, false), tag).apply { if (!hasBackStack) addToBackStack(tag) }.commitAllowingStateLoss()
        }
    }

    /**
     * Pops an autocomplete screen when one is stacked and otherwise finishes through the default
     * handling; SCREEN_BACK is logged in both cases, after the pop or finish is requested.
     */
    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else {
            super.onBackPressed()
        }
        EventTracker.logTypedEvent(
            this,
            LogEvent.LogEventType.SCREEN_BACK,
            bundleOf("ui_name" to "back_btn")
        )
    }

    fun submitSearch(
        byKeyboard: Boolean,
        input: String,
    ) {
        // Logging happens even for blank input, with an empty search_term. A non-empty query
        // launches the result screen, and then onBackPressed pops the autocomplete screen so the
        // stack listener clears the bar; with nothing stacked, it finishes this activity instead.
        val trimmedQuery = input.trim { it <= ' ' }
        if (byKeyboard) {
            logSearchFromKeyboard(keyword = trimmedQuery)
        } else {
            logSearchButtonClick(query = trimmedQuery)
        }
        if (trimmedQuery.isNotEmpty()) {
            startTextSearch(query = trimmedQuery)
            onBackPressed()
        }
    }

    fun logSearchFromKeyboard(keyword: String) {
        EventTracker.logTypedEvent(
            this,
            LogEvent.LogEventType.PRODUCT_SEARCH_RESULT_VIEW,
            bundleOf(
                "ui_name" to "actionbar_search_key",
                "method" to "search_term",
                "search_term" to keyword,
                "search_contents_option" to searchContentsOption
            )
        )
    }

    fun logSearchEditComplete() {
        EventTracker.logTypedEvent(
            this,
            LogEvent.LogEventType.UI_CLICK,
            bundleOf("event_name_hint" to "search_term_edit_complete")
        )
    }

    fun logSearchEditStart() {
        EventTracker.logTypedEvent(
            this,
            LogEvent.LogEventType.UI_CLICK,
            bundleOf("event_name_hint" to "search_term_edit_start")
        )
    }

    fun logSearchClear() {
        EventTracker.logTypedEvent(
            this,
            LogEvent.LogEventType.UI_CLICK,
            bundleOf(
                "event_name_hint" to "search_term_clear",
                "ui_name" to "actionbar"
            )
        )
    }

    fun logSearchButtonClick(query: String) {
        EventTracker.logTypedEvent(
            this,
            LogEvent.LogEventType.PRODUCT_SEARCH_RESULT_VIEW,
            bundleOf(
                "ui_name" to "search_bar_search_btn",
                "method" to "search_term",
                "search_term" to query,
                "search_contents_option" to searchContentsOption
            )
        )
    }

}
