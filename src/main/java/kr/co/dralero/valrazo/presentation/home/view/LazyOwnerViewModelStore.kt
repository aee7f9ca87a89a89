/*
 * Yields the ViewModelStore of the owner held in a Lazy. The owner is resolved only when invoke
 * runs.
 */
package kr.co.dralero.valrazo.presentation.home.view

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class LazyOwnerViewModelStore(
    private val owner: Lazy<ViewModelStoreOwner>
) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
    /**
     * Each call reads viewModelStore afresh from owner.value rather than keeping the store in a
     * field.
     */
    override fun invoke(): ViewModelStore = owner.value.viewModelStore
}
