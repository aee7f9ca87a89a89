package kr.co.dralero.valrazo.presentation.dictionary

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import binding.ActivityDictionaryTwentyBinding
import javax.inject.Inject
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.presentation.retrofit.ApiCallHelper
import kr.co.dralero.valrazo.presentation.util.KeyboardUtils
import kr.co.valrazo.designsystem.simulator.component.loadingspinner.LoadingSpinnerDialog
import repository.IngredientRepository
import rx.RxConverter

/** The dictionary's EWG ingredients, one list as the 20 caution ingredients' screen shows its own. */
class DICContentEWGActivity : DictionaryEwgBaseActivity() {

    @Inject
    lateinit var ingredientRepository: IngredientRepository

    private val binding by lazy { ActivityDictionaryTwentyBinding.inflate(layoutInflater) }

    override fun getScreenName(): String = "ingredient_dictionary_ewg"

    override fun getToolbar2(): Toolbar = binding.toolbar.toolbar

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(binding.root)
        binding.toolbar.setup()
        binding.toolbar.setTitle(R.string.dictionary_theme_ewg)

        val loadingSpinner = LoadingSpinnerDialog.create(this)
        ApiCallHelper.subscribe(
            RxConverter.applySchedulers(ingredientRepository.getIngredientsByCategory("ewg"))
                .doFinally { loadingSpinner.dismiss() },
            {
                binding.listView.setAdapter(IngredientListAdapter(it.toMutableList()))
                setResult(-1)
            },
            { KeyboardUtils.hideKeyboard(this) }
        )
    }
}
