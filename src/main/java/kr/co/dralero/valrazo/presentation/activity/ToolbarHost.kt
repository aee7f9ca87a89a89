package kr.co.dralero.valrazo.presentation.activity

/**
 * A view holding a screen's toolbar that takes part in back handling: BaseActivity gives it the
 * activity's back action and lets it handle a back press first.
 */
interface ToolbarHost {
    fun handleBackPressed()

    fun setBackPressedCallback(callback: () -> Unit)
}
