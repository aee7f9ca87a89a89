/*
 * Supplies the CreationExtras used to create a view model. It takes the explicit producer's result
 * if there is one, then the owner's default extras, then an empty set.
 */
package kr.co.dralero.valrazo.presentation.home.view

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.functions.Function0

class HomeFragmentExtrasProducer(
    private val extrasProducer: Function0<CreationExtras>?,
    private val owner: Lazy<ViewModelStoreOwner>,
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // The lazy owner is only resolved when no producer is given. With no producer and an owner
        // lacking default extras, both elvis steps fall through to CreationExtras.Empty.
        return extrasProducer?.invoke()
            ?: (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
