/*
 * The activity checks for a signed-in user before it builds anything. It then loads a folder's
 * ingredients into a ListView: the allergy folder comes from the tag API through RxJava, and a
 * positive folder id comes from the store's suspend call. Taps toggle ingredients in an
 * insertion-ordered map keyed by id. The apply button's label shows the count, and the button is
 * enabled only while something is picked. Applying gives the picked ingredients to the store in
 * pick order and returns the same folderId to the caller.
 */
package kr.co.dralero.valrazo.search

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.ListView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.data.ingredient.model.Ingredient
import kr.co.dralero.valrazo.domain.user.usecase.GetUserTokenUseCase
import kr.co.dralero.valrazo.presentation.dictionary.IngredientListAdapter
import kr.co.dralero.valrazo.presentation.retrofit.ApiCallHelper
import kr.co.dralero.valrazo.presentation.util.ActivityUtils
import kr.co.dralero.valrazo.presentation.util.KeyboardUtils
import kr.co.dralero.valrazo.presentation.view.CustomToolbarWrapper
import repository.IngredientRepository
import store.IngredientFilterStore

/**
 * A folder's ingredients to load into the ingredient filter (FolderSelectPopup's "성분 목록 불러오기": a favourite
 * folder, or -2 the allergy ingredients): the tapped ones are picked, and the button puts them into
 * [ingredientFilterStore] and closes the screen with RESULT_OK. Without a signed-in user it opens the sign-in.
 */
@AndroidEntryPoint
class IngredientFilterActivity : Hilt_IngredientFilterActivity() {

    @Inject
    lateinit var userUseCase: GetUserTokenUseCase

    @Inject
    lateinit var ingredientFilterStore: IngredientFilterStore

    @Inject
    lateinit var ingredientRepository: IngredientRepository

    /**
     * The views are looked up lazily, so they resolve only after setContentView has set the
     * layout.
     */
    private val toolbarWrapper by lazy { requireViewById<CustomToolbarWrapper>(R.id.toolbar_wrapper) }
    private val applyButton by lazy { requireViewById<Button>(R.id.ingredient_filter_apply) }
    /**
     * The adapter starts empty and is filled by show once loading succeeds.
     */
    private val adapter = IngredientListAdapter(arrayListOf())
    /**
     * Keyed by ingredient id, so an ingredient is held at most once, and iteration keeps the order
     * of picking.
     */
    private val picked = LinkedHashMap<Int, Ingredient>()

    override fun getActionBarToolbar(): Toolbar = toolbarWrapper.getToolbar()

    override fun getScreenName(): String = "ingredient_filter"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ingredient_filter)
        // A missing folderName extra gives a null title.
        toolbarWrapper.setTitle(intent.getStringExtra("folderName"))
        toolbarWrapper.setupToolbar()
        // An empty token returns before the list, the button and loading are set up, so nothing is
        // loaded.
        if (userUseCase.getUserToken().isEmpty()) {
            ActivityUtils.startLogin(this)
            return
        }
        val list = requireViewById<ListView>(R.id.list_view)
        list.adapter = adapter
        list.setOnItemClickListener { _, _, position, _ -> toggle(adapter.getItem(position)) }
        applyButton.setOnClickListener { apply() }
        // This runs before any data arrives, so the button starts with a count of 0 and disabled.
        showPicked()
        load(intent.getIntExtra("folderId", 0))
    }

    private fun load(folderId: Int) {
        if (folderId == ALLERGY_FOLDER) {
            // toSingle(emptyList()) turns an empty result into an empty list instead of an error.
            ApiCallHelper.subscribe<List<Ingredient>>(
                single = ingredientRepository.fetchIngredientsByTag("allergy").toSingle(emptyList())
                    .observeOn(AndroidSchedulers.mainThread()),
                onSuccess = { show(it) },
                onError = { KeyboardUtils.showErrorToast(this) }
            )
        } else if (folderId > 0) {
            // Any other folder id, such as 0, loads nothing, and the list stays empty.
            lifecycleScope.launch {
                runCatching { ingredientFilterStore.getFolderIngredients(folderId) }
                    .onSuccess { show(it) }
                    .onFailure { KeyboardUtils.showErrorToast(this@IngredientFilterActivity) }
            }
        }
    }

    private fun show(ingredients: List<Ingredient>) {
        adapter.updateItems(ingredients)
        adapter.notifyDataSetChanged()
    }

    private fun toggle(ingredient: Ingredient) {
        // remove returns null only when the id was absent, so one line handles both ways. For
        // example, tapping ingredient 7 twice adds it and then removes it.
        if (picked.remove(ingredient.id) == null) picked[ingredient.id] = ingredient
        showPicked()
    }

    private fun showPicked() {
        // The format string takes the picked count. Zero picks disable the button, so apply never
        // stores an empty list.
        applyButton.text = getString(R.string.ingredient_filter_apply, picked.size)
        applyButton.isEnabled = picked.isNotEmpty()
    }

    private fun apply() {
        ingredientFilterStore.setIngredients(picked.values.toList())
        // The folderId is read again from the launching intent, so the caller learns which folder
        // was applied.
        setResult(RESULT_OK, Intent().putExtra("folderId", intent.getIntExtra("folderId", 0)))
        finish()
    }

    companion object {
        private const val ALLERGY_FOLDER = -2
    }
}
