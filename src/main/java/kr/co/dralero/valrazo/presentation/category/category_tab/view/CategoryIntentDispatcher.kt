/*
 * Wraps CategoryViewModel as a plain (ViewIntent) -> Unit function, so each call passes the intent
 * unchanged to dispatchIntent.
 */
package kr.co.dralero.valrazo.presentation.category.category_tab.view

import kr.co.dralero.valrazo.presentation.category.category_tab.viewmodel.CategoryViewModel
import model.ViewIntent

internal class CategoryIntentDispatcher(
    private val viewModel: CategoryViewModel,
) : (ViewIntent) -> Unit {

    override fun invoke(viewIntent: ViewIntent) {
        viewModel.dispatchIntent(viewIntent)
    }
}
