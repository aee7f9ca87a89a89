/*
 * Adapts a ViewModelStoreOwner lambda to Function0 and calls it anew on each invoke, without
 * caching.
 */
package kr.co.dralero.valrazo.presentation.home.view

import androidx.lifecycle.ViewModelStoreOwner

class OwnerProducerAltB(private val ownerProducer: () -> ViewModelStoreOwner) : kotlin.jvm.functions.Function0<androidx.lifecycle.ViewModelStoreOwner> {
    override fun invoke(): androidx.lifecycle.ViewModelStoreOwner {
        return ownerProducer()
    }
}
