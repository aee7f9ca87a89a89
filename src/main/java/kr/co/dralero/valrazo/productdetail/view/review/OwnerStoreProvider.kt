/*
 * Yields the ViewModelStore of a lazily supplied owner when invoked.
 */
package kr.co.dralero.valrazo.productdetail.view.review

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class OwnerStoreProvider(private val owner: Lazy<ViewModelStoreOwner>) :
    Lambda<ViewModelStore>(0),
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // The first call initializes the lazy owner, and later calls reuse it.
        return owner.value.viewModelStore
    }
}
