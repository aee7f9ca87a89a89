/*
 * Same as ViewModelFactoryGetter: each call returns the owning activity's default ViewModel
 * provider factory at that moment.
 */
package kr.co.dralero.valrazo.search

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.functions.Function0

class ViewModelFactoryGetterAlt(
    private val owner: ComponentActivity
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory =
        owner.defaultViewModelProviderFactory
}
