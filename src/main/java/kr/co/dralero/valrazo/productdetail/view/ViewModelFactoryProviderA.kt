/*
 * Returns the activity's default view-model factory on each call, for use wherever a
 * factory-producing function is expected.
 */
package kr.co.dralero.valrazo.productdetail.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProviderA(
    private val activity: ComponentActivity
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
