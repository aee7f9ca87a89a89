/*
 * Computes CreationExtras for view model creation from an optional producer, then a lazy owner,
 * and finally an empty set.
 */
package kr.co.dralero.valrazo.productdetail.view.review

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

class OwnerExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val owner: Lazy<ViewModelStoreOwner>
) : Lambda<CreationExtras>(0), () -> CreationExtras {
    override fun invoke(): CreationExtras {
        var extras = extrasProducer?.invoke()
        if (extras == null) {
            // owner.value is forced only when no producer exists, and an owner without
            // default-factory support yields CreationExtras.Empty.
            val ownerValue = owner.value
            val hasDefault = ownerValue as? HasDefaultViewModelProviderFactory
            extras = hasDefault?.defaultViewModelCreationExtras ?: CreationExtras.Empty
        }
        return extras
    }
}
