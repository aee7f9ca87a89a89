/*
 * Supplies the activity's ViewModelStore, read at each call so the current store is returned.
 */
package kr.co.dralero.valrazo.search

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.functions.Function0

class ViewModelStoreGetter(
    private val owner: ComponentActivity
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = owner.viewModelStore
}
