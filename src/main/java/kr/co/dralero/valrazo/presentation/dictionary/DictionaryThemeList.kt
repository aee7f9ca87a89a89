/*
 * Fills one dictionary theme screen. It sets the content view and toolbar title, creates a loading
 * spinner, and subscribes to the repository's ingredients for the category on the schedulers
 * RxConverter applies. Success fills the list view and sets the activity result to OK, while
 * failure shows a retry-later dialog.
 */
package kr.co.dralero.valrazo.presentation.dictionary

import android.app.Activity
import androidx.annotation.StringRes
import binding.ActivityDictionaryTwentyBinding
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.presentation.activity.BaseActivity
import kr.co.dralero.valrazo.presentation.dialog.DialogBuilder
import kr.co.dralero.valrazo.presentation.retrofit.ApiCallHelper
import kr.co.dralero.valrazo.presentation.util.KeyboardUtils
import kr.co.valrazo.designsystem.simulator.component.loadingspinner.LoadingSpinnerDialog
import repository.IngredientRepository
import rx.RxConverter

/**
 * Shows the dictionary theme [category]'s ingredients under [title] on [activity], one list as the 20 caution
 * ingredients' screen shows its own (the cosmedical, skin-type and EWG screens).
 */
internal fun showThemeIngredients(
    activity: BaseActivity,
    binding: ActivityDictionaryTwentyBinding,
    ingredientRepository: IngredientRepository,
    @StringRes title: Int,
    category: String,
) {
    activity.setContentView(binding.root)
    binding.toolbar.setup()
    binding.toolbar.setTitle(title)

    // The spinner is created before the call starts. doFinally dismisses it on success, on error
    // and on disposal alike.
    val loadingSpinner = LoadingSpinnerDialog.create(activity)
    ApiCallHelper.subscribe(
        RxConverter.applySchedulers(ingredientRepository.getIngredientsByCategory(category))
            .doFinally { loadingSpinner.dismiss() },
        {
            // The rows are copied into a MutableList because the adapter's clear, delete and
            // addAll change its list in place.
            binding.listView.setAdapter(IngredientListAdapter(it.toMutableList()))
            // Only a successful load sets RESULT_OK; after an error the result stays as it was.
            activity.setResult(Activity.RESULT_OK)
        },
        {
            // The keyboard is hidden before the error dialog appears over the screen.
            KeyboardUtils.hideKeyboard(activity)
            DialogBuilder(activity).setMessage(R.string.network_request_error_try_again).show()
        }
    )
}
