/*
 * Supplies ViewModel CreationExtras from the optional producer, falling back to the activity's
 * defaults when the producer is absent or returns null.
 */
package kr.co.dralero.valrazo.search

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.functions.Function0

class CreationExtrasGetter(
    private val extrasProducer: Function0<CreationExtras?>?,
    private val owner: ComponentActivity
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: owner.defaultViewModelCreationExtras
}
