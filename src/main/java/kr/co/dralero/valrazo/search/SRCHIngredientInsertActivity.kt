/*
 * The activity holds two ingredient lists, included and excluded, and one result list that is
 * added to frameLayout in code. Each entry field searches when the keyboard's search action is
 * pressed. The last field to search or gain focus decides which list a tapped result joins. The
 * lists are read from IntentExtras on create and again in onNewIntent, and after every change
 * showSelection redraws the field hints, the count summary and the product-search button.
 * searchProducts opens the product list, for a result when selectionRequest is positive, and
 * onActivityResult hands that result back to this activity's opener.
 */
package kr.co.dralero.valrazo.search

import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import android.widget.ListView
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import app.binding.SrchIngredientInsertBinding
import app.intent.ArrayListIntentFactory
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.data.ingredient.model.Ingredient
import kr.co.dralero.valrazo.domain.user.usecase.GetUserTokenUseCase
import kr.co.dralero.valrazo.domain.user.usecase.GetSignedInUserUseCase
import kr.co.dralero.valrazo.presentation.dictionary.IngredientListAdapter
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent
import kr.co.dralero.valrazo.presentation.retrofit.ApiCallHelper
import kr.co.dralero.valrazo.presentation.util.IntentExtras
import kr.co.dralero.valrazo.presentation.util.KeyboardUtils
import repository.IngredientRepository
import user.UserRepositoryImpl

/**
 * The ingredient insert picker: an ingredient searched in the inclusion or the exclusion field is picked from the
 * results into that field's list; "검색" opens the products with the included and without the excluded ingredients.
 * Opened again from that product list (REORDER_TO_FRONT), it starts from the lists handed over in the extras.
 */
@AndroidEntryPoint
class SRCHIngredientInsertActivity : Hilt_SRCHIngredientInsertActivity() {

    @Inject
    lateinit var searchIntentFactory: ArrayListIntentFactory

    @Inject
    lateinit var profileUseCase: GetUserTokenUseCase

    @Inject
    lateinit var userUseCase: GetSignedInUserUseCase

    @Inject
    lateinit var ingredientRepository: IngredientRepository

    @Inject
    lateinit var userRepository: UserRepositoryImpl

    /**
     * Set in onCreate before any other use, so everything that reads binding works only after
     * inflation.
     */
    private lateinit var binding: SrchIngredientInsertBinding
    private val includedIngredients = ArrayList<Ingredient>()
    private val excludedIngredients = ArrayList<Ingredient>()
    /**
     * Both fields share this adapter, so a new search replaces whatever results the other field
     * showed.
     */
    private val resultAdapter = IngredientListAdapter(arrayListOf())

    /** The field whose search the result list shows: a pick goes into its list. */
    private var excluding = false
    /**
     * -1 means no selection request. A positive value is used as the request code when the product
     * list is started.
     */
    private var selectionRequest = -1

    override fun getActionBarToolbar(): Toolbar = binding.customToolbarWrapper.getToolbar()

    override fun getScreenName(): String = "product_search_by_ingredient"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SrchIngredientInsertBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The lists are read before the views are wired, and showSelection at the end of onCreate
        // draws them.
        readExtras(intent)
        binding.customToolbarWrapper.setTitle("성분으로 제품검색")
        binding.customToolbarWrapper.setupToolbar()

        val resultList = ListView(this)
        resultList.adapter = resultAdapter
        // getItem at the tapped position gives the ingredient to add to the current target list.
        resultList.setOnItemClickListener { _, _, position, _ -> pick(resultAdapter.getItem(position)) }
        binding.frameLayout.addView(resultList)

        // false binds the inclusion field and true binds the exclusion field. clear and field use
        // the same flag.
        bindField(binding.recipientEditTextView, false)
        bindField(binding.recipientEditTextView2, true)
        binding.imageButton.setOnClickListener { clear(false) }
        binding.imageButton2.setOnClickListener { clear(true) }
        // Clears both lists and both fields in one tap.
        binding.button.setOnClickListener {
            clear(false)
            clear(true)
        }
        binding.button2.setOnClickListener { searchProducts() }
        showSelection()
    }

    /**
     * The existing activity is reused, so only the lists named in the new intent are replaced, and
     * the screen is redrawn.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        readExtras(intent)
        showSelection()
    }

    private fun readExtras(intent: Intent) {
        // The current value is the default, so a new intent without the extra keeps the earlier
        // request code. For example, -1 stays -1.
        selectionRequest = intent.getIntExtra("selectionRequest", selectionRequest)
        // The lists are in IntentExtras only when the opener named them in this intent.
        if (intent.hasExtra("includedIngredients")) {
            // If the named list is missing or holds no Ingredient items, the list ends up empty.
            // Items of other types are dropped.
            includedIngredients.clear()
            (IntentExtras.get("includedIngredients") as? List<*>)?.filterIsInstance<Ingredient>()?.let { includedIngredients.addAll(it) }
        }
        if (intent.hasExtra("excludedIngredients")) {
            excludedIngredients.clear()
            (IntentExtras.get("excludedIngredients") as? List<*>)?.filterIsInstance<Ingredient>()?.let { excludedIngredients.addAll(it) }
        }
    }

    private fun bindField(field: SRCHCustomRecipientEditTextView, exclusion: Boolean) {
        // Returning false for any other action lets the field handle it as it normally would.
        field.setOnEditorActionListener { _, actionId, _ ->
            if (actionId != EditorInfo.IME_ACTION_SEARCH) return@setOnEditorActionListener false
            searchIngredients(field.text.toString(), exclusion)
            true
        }
        // Focus alone switches the target, so a tapped result goes to whichever field last gained
        // focus or searched.
        field.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) excluding = exclusion }
    }

    /** The first page of the ingredients matching [keyword] (search/ingredients) for the field named by [exclusion]. */
    fun searchIngredients(keyword: String, exclusion: Boolean) {
        excluding = exclusion
        val query = keyword.trim()
        // The results are cleared before the blank check, so searching with a blank field just
        // empties the result list.
        resultAdapter.clear()
        resultAdapter.notifyDataSetChanged()
        if (query.isEmpty()) return
        // The results are delivered on the main thread. An empty result shows the no-match
        // message, and otherwise the inclusion/exclusion counts.
        ApiCallHelper.subscribe<List<Ingredient>>(
            single = ingredientRepository.searchIngredients(query, 0).observeOn(AndroidSchedulers.mainThread()),
            onSuccess = {
                resultAdapter.updateItems(it)
                resultAdapter.notifyDataSetChanged()
                binding.textView.text = if (it.isEmpty()) "'$query'에 대한 검색결과가 없어요:(" else summary()
            },
            onError = { KeyboardUtils.showErrorToast(this) }
        )
    }

    /** An ingredient goes into one list only: picking it for the other field moves it there. */
    private fun pick(ingredient: Ingredient) {
        val (target, other) = if (excluding) excludedIngredients to includedIngredients else includedIngredients to excludedIngredients
        // For example, if ingredient 5 is in the included list and is picked while excluding, it
        // leaves included and joins excluded.
        other.removeAll { it.id == ingredient.id }
        // Picking an ingredient already in the target list changes nothing there, so the list
        // holds no duplicate ids.
        if (target.none { it.id == ingredient.id }) target.add(ingredient)
        // The typed keyword and the results are cleared, so the hint drawn by showSelection shows
        // the updated list.
        field(excluding).setText("")
        resultAdapter.clear()
        resultAdapter.notifyDataSetChanged()
        KeyboardUtils.hideKeyboard(this)
        showSelection()
    }

    private fun clear(exclusion: Boolean) {
        // Clears only the named list and its field, and the other list is kept.
        if (exclusion) excludedIngredients.clear() else includedIngredients.clear()
        field(exclusion).setText("")
        showSelection()
    }

    private fun field(exclusion: Boolean) = if (exclusion) binding.recipientEditTextView2 else binding.recipientEditTextView

    private fun summary(): String =
        getString(R.string.ingredientfilter_inclusion, includedIngredients.size) + " / " +
            getString(R.string.ingredientfilter_exclusion, excludedIngredients.size)

    private fun showSelection() {
        // The hint lists the picked names joined by ", ". An empty list leaves an empty hint.
        binding.recipientEditTextView.hint = includedIngredients.joinToString(", ") { it.korean }
        binding.recipientEditTextView2.hint = excludedIngredients.joinToString(", ") { it.korean }
        binding.textView.text = summary()
        // The search button is enabled only while at least one list has an ingredient.
        binding.button2.isEnabled = includedIngredients.isNotEmpty() || excludedIngredients.isNotEmpty()
    }

    /** Opens the products including and excluding the picked ingredients; a selection request is passed on. */
    private fun searchProducts() {
        // Repeats the button's enabled rule for calls made while both lists are empty.
        if (includedIngredients.isEmpty() && excludedIngredients.isEmpty()) return
        // The lists are copied, so later picks do not change the lists handed to the product
        // screen.
        val intent = searchIntentFactory.createIntent(this, ArrayList(includedIngredients), ArrayList(excludedIngredients), selectionRequest)
        if (selectionRequest > 0) startActivityForResult(intent, selectionRequest) else startActivity(intent)
        // The IDs are logged comma-joined, for example included "3,8" and excluded "", after the
        // product screen has been started.
        EventTracker.logTypedEvent(
            this, LogEvent.LogEventType.UI_CLICK,
            bundleOf(
                "event_name_hint" to "product_search_by_ingredient",
                "ui_name" to "search_btn",
                "included_ingredient_ids" to includedIngredients.joinToString(",") { it.id.toString() },
                "excluded_ingredient_ids" to excludedIngredients.joinToString(",") { it.id.toString() }
            )
        )
    }

    /** A product picked in the list opened for a selection request is handed back to this picker's opener. */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results for other request codes, or results that are not OK, leave this screen open. An
        // OK result is passed on unchanged and closes it.
        if (requestCode == selectionRequest && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data)
            finish()
        }
    }
}
