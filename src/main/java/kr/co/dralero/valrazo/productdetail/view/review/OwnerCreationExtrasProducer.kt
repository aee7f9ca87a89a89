/*
 * Picks creation extras for a view model: a provided producer first, otherwise the lazily resolved
 * owner's defaults, otherwise empty extras.
 */
package kr.co.dralero.valrazo.productdetail.view.review

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

class OwnerCreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val owner: Lazy<ViewModelStoreOwner>
) : Lambda<CreationExtras>(0), () -> CreationExtras {

    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: run {
            val ownerInstance = owner.value
            // Owners lacking HasDefaultViewModelProviderFactory get CreationExtras.Empty, and
            // reading owner.value above may run its lazy initializer.
            val hasDefault = ownerInstance as? HasDefaultViewModelProviderFactory
            hasDefault?.defaultViewModelCreationExtras ?: CreationExtras.Empty
        }
    }
}
