/*
 * Supplies the CreationExtras for ViewModel creation. A caller-given producer takes precedence
 * over the activity's defaults, and the producer is read on each call rather than at construction.
 */
package kr.co.dralero.valrazo.recommendation.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

internal class CreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity,
) : () -> CreationExtras {
    /**
     * `extrasProducer`가 없거나 null을 반환하면 Activity의 기본 [CreationExtras]를 반환합니다.
     */
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke()
            ?: activity.defaultViewModelCreationExtras
    }
}
