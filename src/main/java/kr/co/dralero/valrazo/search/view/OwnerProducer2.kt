/*
 * Wraps an owner-producing function so that each invoke calls through to it and returns its result
 * unchanged.
 */
package kr.co.dralero.valrazo.search.view

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.functions.Function0

class OwnerProducer2(
    private val ownerProducer: Function0<ViewModelStoreOwner>
) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer.invoke()
    }
}
