/*
 * Lets a plain Kotlin function act as a LiveData Observer while tying equality to the wrapped
 * function.
 */
package kr.co.dralero.valrazo.presentation.home.view

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/** Adapts a non-null callback to [androidx.lifecycle.Observer] (kotlin.jvm.functions.Function1). */
class FunctionObserver<T : Any>(private val function: kotlin.jvm.functions.Function1<T, Unit>) : androidx.lifecycle.Observer<T>, kotlin.jvm.internal.FunctionAdapter {
    override fun onChanged(value: T) = function(value)

    /**
     * Exposing the wrapped function is what equals and hashCode compare.
     */
    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Any Observer that is also a FunctionAdapter counts as equal when its delegate is equal, even
     * if its class differs.
     */
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate

    override fun hashCode(): Int = functionDelegate.hashCode()
}
