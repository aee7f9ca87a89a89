package kr.co.dralero.valrazo.search.view

import androidx.lifecycle.Observer
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionAdapter

/**
 * Adapts a Kotlin function to an [Observer], comparing equal to any adapter of the same function.
 * */
internal class FunctionObserver(val function: Function1<Any?, Unit>): Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) = function.invoke(value)
    override fun getFunctionDelegate(): Function<*> = function
    
    /**
     * Equality and hashCode both derive from the wrapped function, so a fresh wrapper of one
     * function equals and hashes like an existing one.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) {
            this.getFunctionDelegate() == other.getFunctionDelegate()
        } else {
            false
        }
    }
    
    override fun hashCode(): Int = this.getFunctionDelegate().hashCode()


}
