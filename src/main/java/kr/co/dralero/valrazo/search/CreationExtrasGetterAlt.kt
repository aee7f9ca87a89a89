/*
 * Same lookup as CreationExtrasGetter: the producer's extras if it exists and yields non-null,
 * otherwise the activity's default ViewModel creation extras.
 */
package kr.co.dralero.valrazo.search

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.functions.Function0

class CreationExtrasGetterAlt(
    private val extrasProducer: Function0<CreationExtras?>?,
    private val owner: ComponentActivity
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: owner.defaultViewModelCreationExtras
}
