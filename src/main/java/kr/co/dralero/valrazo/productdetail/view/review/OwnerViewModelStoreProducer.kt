/*
 * Returns the lazy owner's ViewModelStore, deferring owner resolution until the store is needed.
 */
package kr.co.dralero.valrazo.productdetail.view.review

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class OwnerViewModelStoreProducer(
    private val owner: Lazy<ViewModelStoreOwner>
) : Lambda<ViewModelStore>(0), () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        // The owner is resolved on first access.
        return owner.value.viewModelStore
    }
}
