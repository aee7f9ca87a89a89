/*
 * Same as ViewModelStoreGetter: each call returns the owning activity's current ViewModelStore.
 */
package kr.co.dralero.valrazo.search

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.functions.Function0

class ViewModelStoreGetterAlt(
    private val owner: ComponentActivity
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = owner.viewModelStore
}
