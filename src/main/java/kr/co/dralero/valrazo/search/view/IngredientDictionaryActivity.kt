/*
 * Hosts an ingredient search screen where typing into a search field, after a debounce, shows
 * either an entrance view or an autocomplete list, and submitting a term shows a results list. Two
 * containers share the screen: entrance and autocomplete replace each other in one container, and
 * results are pushed onto a back stack in the other. Exactly one container is visible at a time.
 * `viewMode` records which is showing (1 entrance, 2 autocomplete, 3 results), and `onBackPressed`
 * uses it together with the back stack count to decide what to show next.
 */
package kr.co.dralero.valrazo.search.view

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import kr.co.dralero.valrazo.data.model.SearchQuery
import kr.co.dralero.valrazo.data.user.UserDataManager
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent
import kr.co.dralero.valrazo.presentation.retrofit.collectRetrofit
import kr.co.dralero.valrazo.presentation.util.DebounceTextWatcher
import kr.co.dralero.valrazo.presentation.util.KeyboardUtils
import kr.co.dralero.valrazo.presentation.util.ToastUtils
import kr.co.dralero.valrazo.search.IngredientDictionaryEntranceFragment
import kr.co.dralero.valrazo.search.IngredientSearchResultFragment
import kr.co.dralero.valrazo.search.SearchIngredientAutocompleteFragment
import kr.co.dralero.valrazo.search.viewmodel.SearchSuggestionViewModel
import base.BaseFragment
import org.json.JSONArray
import app.binding.IngredientDictionaryBinding
import javax.inject.Inject
import kr.co.dralero.valrazo.R

class IngredientDictionaryActivity : IngredientDictionaryActivityBase(),
    SearchIngredientAutocompleteFragment.OnAutocompleteKeywordListener {
    override fun getActionBarToolbar(): Toolbar {
        return binding.toolbarWrapper.toolbar
    }
    private val binding by lazy { IngredientDictionaryBinding.inflate(layoutInflater) }

    private val viewModel: SearchSuggestionViewModel by viewModels()

    private var logScreenName: String = "ingredient_dictionary"

    /**
     * 1 means entrance, 2 means autocomplete and 3 means results; `showFragment`, `performSearch`
     * and `handleBackStack` set it.
     */
    private var viewMode = 0
    private lateinit var textWatcher: DebouncedSearchWatcher
    private lateinit var fragmentManager: FragmentManager

    private lateinit var entranceFragment: IngredientDictionaryEntranceFragment
    /**
     * Last submitted term, trimmed, so that repeating a search can reuse the existing result
     * fragment instead of pushing a duplicate.
     */
    private var lastKeyword: String? = null

    /**
     * Counter for autocomplete requests; a response only applies if no newer request or search has
     * bumped it since.
     */
    private var autocompleteRequest = 0

    /**
     * Collects each debounced keyword; it is cleared on pause and when the search field loses
     * focus.
     */
    private var typedKeywords: JSONArray? = null

    @Inject
    lateinit var userDataManager: UserDataManager

    override fun getScreenName(): String {
        return logScreenName
    }

    override fun onListScrolled() {
        hideKeyboard()
    }

    override fun onKeywordClick(
        userKeyword: String?,
        position: Int,
        searchQuery: SearchQuery?
    ) {
        // A null keyword skips the search, but the event is still logged.
        searchQuery?.keyword?.let { performSearch(it) }

        EventTracker.logTypedEvent(
            this,
            LogEvent.LogEventType.INGREDIENT_SEARCH_RESULT_VIEW,
            bundleOf(
                "ui_name" to "search_term_autocomplete_item",
                "search_term" to searchQuery?.keyword
            )
        )
    }

    override fun onBackPressed() {

        // Read before any pop, so in mode 3 `handleBackStack` sees the pre-pop count. Example:
        // with 2 entries, one is popped and the count 2 > 1 restores the remaining result; with 1
        // entry, it falls back to the entrance.
        val count = fragmentManager.backStackEntryCount
        when (viewMode) {
            1 -> {
                // 결과가 없을때는 리스트 출력
                // 없는 경우는 종료
                if (!handleBackStack(viewMode, count)) {
                    super.onBackPressed()
                }

            }
            2, 3 -> {
                if (viewMode == 3) {
                    // Removes the current result before deciding whether an earlier result remains
                    // to show.
                    fragmentManager.popBackStackImmediate()
                }
                // 바로가기 or 결과가 없을때는 첨으로 돌아가거나
                // 결과가 있을때는 돌아갈 결과가 있는경우만 수행
                if (!handleBackStack(viewMode, count)) {
                    resetToEntrance()
                }

            }
            else -> super.onBackPressed()

        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        with(binding.toolbarWrapper) {
            setupToolbar()
            setTitle(R.string.ingredient_dictionary)
        }

        // Must run before `resetToEntrance`, which reaches `showFragment`; that method uses the
        // lateinit `textWatcher` and `fragmentManager`.
        setupListeners()
        initFragmentManager()
        resetToEntrance()
    }

    override fun onPause() {
        if (typedKeywords != null) {
            typedKeywords = null
        }
        super.onPause()
    }

    fun hideKeyboard() {
        val focusView = currentFocus
        // Only an EditText focus is handled; otherwise the keyboard is left alone.
        if (focusView is EditText) {
            KeyboardUtils.hideKeyboard(focusView, this)
            focusView.clearFocus()
        }
    }

    private fun loadAutocomplete(userKeyword: String) {
        val hintList = ArrayList<SearchQuery>()
        // Captures this request's number; a slower earlier response whose number no longer matches
        // is dropped, so stale hints never replace newer ones. Failures are ignored.
        val request = ++autocompleteRequest
        viewModel.fetchSuggestions(userKeyword).collectRetrofit({
            if (request == autocompleteRequest) {
                hintList.addAll(it.map { item -> SearchQuery(item.name) })
                val fragment = SearchIngredientAutocompleteFragment.newInstance(userKeyword, hintList)
                showFragment(fragment, 2)
            }
        }, { })

    }

    private fun resetToEntrance() {
        entranceFragment = IngredientDictionaryEntranceFragment()
        showFragment(entranceFragment, 1)
        // Clears the field without triggering the debounced watcher, which would otherwise call
        // back into this method.
        setTextSilently(binding.ingreDicSearchEditText, "")
    }

    private fun initFragmentManager() {
        fragmentManager = supportFragmentManager
    }

    private fun setupListeners() {
        textWatcher = DebouncedSearchWatcher(debounceDelay = 700L)

        with(binding.ingreDicSearchEditText) {
            // The clear-button watcher is never removed, so it still updates visibility during
            // `setTextSilently`.
            addTextChangedListener(ClearButtonWatcher())
            addTextChangedListener(textWatcher)
            setOnEditorActionListener { v, actionId, event ->
                onEditorAction(this, v, actionId, event)
            }
            onFocusChangeListener =
                View.OnFocusChangeListener { v, hasFocus -> onSearchFocusChanged(this, v, hasFocus) }
        }

        with(binding) {
            clear.setOnClickListener { onClearClick(it) }
            searchBtn.setOnClickListener { onSearchButtonClick(it) }
        }
    }

    private fun onSearchButtonClick(v: View) {
        hideKeyboard()

        val text = binding.ingreDicSearchEditText.text.toString()

        performSearch(text)

        EventTracker.logTypedEvent(
            this,
            LogEvent.LogEventType.INGREDIENT_SEARCH_RESULT_VIEW,
            bundleOf(
                "ui_name" to "search_btn",
                "search_term" to text
            )
        )
    }


    private fun onClearClick(v: View) {
        // A plain `setText` is used, so the debounced watcher fires and, once the delay ends,
        // returns the screen to the entrance.
        binding.ingreDicSearchEditText.setText("")
    }

    private fun onEditorAction(
        et: EditText,
        v: TextView?,
        actionId: Int,
        event: KeyEvent?
    ): Boolean {

        // Only the search IME action is consumed; returning false lets other actions keep their
        // default behaviour.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            hideKeyboard()

            EventTracker.logTypedEvent(
                this,
                LogEvent.LogEventType.INGREDIENT_SEARCH_RESULT_VIEW,
                bundleOf(
                    "ui_name" to "search_key",
                    "search_term" to et.text.toString()
                )
            )

            performSearch(et.text.toString())
            return true
        }

        return false
    }

    private fun onSearchFocusChanged(
        et: EditText,
        v: View?,
        hasFocus: Boolean
    ) {
        if (hasFocus) {
            val text = et.text.toString().trim()
            if (text.isEmpty()) {
                // An empty field only resets from autocomplete; the entrance and results views
                // stay as they are.
                if (viewMode == 2) {
                    resetToEntrance()

                }
            } else {
                loadAutocomplete(text)
            }

        } else {
            typedKeywords = null
        }
    }

    inner class DebouncedSearchWatcher(debounceDelay: Long) : DebounceTextWatcher(debounceDelay) {
        override fun onDebouncedTextChanged(s: Editable) {

            // Text changes that land while the screen is not resumed do nothing, not even
            // recording.
            if (lifecycle.currentState != Lifecycle.State.RESUMED) {
                return
            }

            val userKeyword = binding.ingreDicSearchEditText.text.toString().trim()

            when {
                userKeyword.isEmpty() -> {
                    resetToEntrance()
                }
                userKeyword.trim().isNotEmpty() -> {
                    loadAutocomplete(userKeyword)
                }
            }

            if (typedKeywords == null) {
                typedKeywords = JSONArray()
            }

            typedKeywords?.put(userKeyword.trim())

        }
    }

    private fun showFragment(fragment: BaseFragment, mode: Int) {
        // Cancels any pending debounced change so it cannot switch the view again after this
        // fragment is shown.
        textWatcher.cancel()

        val fm = fragmentManager
        val fragmentId = R.id.ingre_dic_contents_container_with_replace
        val transaction = fm.beginTransaction()
        transaction.replace(fragmentId, fragment)
        transaction.commit()
        // Runs the replace at once, so the fragment is attached before `viewMode` changes and the
        // containers are toggled.
        fm.executePendingTransactions()
        viewMode = mode

        toggleResultVisibility(false)
    }

    /**
     * Returns true when a result on the back stack was brought back, and false when the caller
     * must fall back. Modes 1 and 2 need at least one entry. Mode 3 needs more than one, because
     * the caller has already popped the current result.
     */
    private fun handleBackStack(mode: Int, count: Int): Boolean {
        return when (mode) {
            1, 2 ->
                if (count > 0) {
                    toggleResultVisibility(true)
                    restoreLastKeyword()
                    viewMode = 3
                    true
                } else false
            3 -> {
                //view 모드 이전 값이 결과 출력이면 바로 이전 결과로 이동
                if (count > 1) {
                    toggleResultVisibility(true)
                    restoreLastKeyword()
                    true
                } else {
                    false
                }
            }
            else -> {
                false
            }
        }

    }


    private inner class ClearButtonWatcher : TextWatcher {

        override fun beforeTextChanged(
            s: CharSequence,
            start: Int,
            count: Int,
            after: Int
        ) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(editable: Editable) {
            val visibility = if (editable.isNotEmpty()) View.VISIBLE else View.INVISIBLE
            if (binding.clear.visibility != visibility) {
                binding.clear.visibility = visibility
            }
        }
    }

    fun performSearch(keyword: String) {
        textWatcher.cancel()
        // Invalidates any in-flight autocomplete so its late response cannot cover the results.
        autocompleteRequest++
        val searchKeyword = keyword.trim()
        if (searchKeyword.isEmpty()) {
            ToastUtils.showToast(this, R.string.ingredient_name_toast)
            return
        }

        if (searchKeyword == lastKeyword) {
            val fragments = fragmentManager.getFragments()
            // A repeated term only reuses the view if a result fragment still exists; otherwise it
            // runs a new search.
            if (fragments.any { it is IngredientSearchResultFragment }) {
                toggleResultVisibility(true)
                viewMode = 3
                return
            }

        }

        userDataManager.addSearchKeyword(searchKeyword)

        val fragment = IngredientSearchResultFragment()
        // The same string is used as both the fragment tag and the back stack entry name;
        // `restoreLastKeyword` relies on this to find the fragment from the top entry.
        val fragmentTag = fragment.hashCode().toString()

        val fm = fragmentManager
        val fragmentId = R.id.ingre_dic_contents_container_with_back_stack
        val transaction = fm.beginTransaction()
        transaction.replace(fragmentId, fragment, fragmentTag)
        transaction.addToBackStack(fragmentTag)
        transaction.commit()
        // The fragment must be attached before its keyword is set and `loadResults` is called.
        fm.executePendingTransactions()
        toggleResultVisibility(true)
        setTextSilently(binding.ingreDicSearchEditText, searchKeyword)
        fragment.keyword = searchKeyword
        fragment.loadResults(true)
        viewMode = 3
        lastKeyword = searchKeyword


    }

    private fun setTextSilently(et: EditText, text: String) {
        // Detaching the debounced watcher stops this programmatic change from starting
        // autocomplete or recording a keyword.
        et.removeTextChangedListener(textWatcher)
        et.setText(text)
        et.addTextChangedListener(textWatcher)
    }

    private fun toggleResultVisibility(showResult: Boolean) {
        with(binding) {
            contentsContainerWithBackStack.visibility = if (showResult) View.VISIBLE else View.GONE
            // The two containers always get opposite visibility.
            contentsContainerWithReplace.visibility = if (!showResult) View.VISIBLE else View.GONE
        }
    }

    private fun restoreLastKeyword() {
        val fm = fragmentManager

        // An empty back stack gives -1 here, so no entry is looked up and the field is left
        // unchanged.
        val lastEntryIndex = fm.backStackEntryCount - 1
        val entry = if (lastEntryIndex >= 0) fm.getBackStackEntryAt(lastEntryIndex) else null
        val tag = entry?.name

        val fragment = if (tag != null) fm.findFragmentByTag(tag) else null
        if (fragment is IngredientSearchResultFragment) {
            fragment.keyword.let {
                setTextSilently(binding.ingreDicSearchEditText, it)
                // Puts the cursor after the restored text.
                binding.ingreDicSearchEditText.setSelection(it.length)
                lastKeyword = it
            }
        }
    }

    companion object
}
