/*
 * Hosts the ingredient dictionary's EWG theme. onCreate hands its layout binding, the injected
 * repository, the EWG title and the category key "ewg" to showThemeIngredients, which sets the
 * content view, loads that category and lists it.
 */
package kr.co.dralero.valrazo.presentation.dictionary

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import binding.ActivityDictionaryTwentyBinding
import javax.inject.Inject
import kr.co.dralero.valrazo.R
import repository.IngredientRepository

/** The dictionary's EWG ingredients ([showThemeIngredients]). */
class DICContentEWGActivity : DictionaryEwgBaseActivity() {

    /**
     * This field is read in onCreate only after super.onCreate returns. If it is still unset then,
     * the lateinit access throws.
     */
    @Inject
    lateinit var ingredientRepository: IngredientRepository

    /**
     * The binding is lazy, so the layout is inflated on first use; onCreate and
     * getActionBarToolbar share that one instance.
     */
    private val binding by lazy { ActivityDictionaryTwentyBinding.inflate(layoutInflater) }

    override fun getScreenName(): String = "ingredient_dictionary_ewg"

    override fun getActionBarToolbar(): Toolbar = binding.toolbar.toolbar

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // "ewg" is the category the repository is asked for, and the string resource becomes the
        // toolbar title.
        showThemeIngredients(this, binding, ingredientRepository, R.string.dictionary_theme_ewg, "ewg")
    }
}
