/*
 * Supplies the activity's default ViewModel factory on demand, reading it on each call rather than
 * capturing it at construction.
 */
package kr.co.dralero.valrazo.recommendation.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class ViewModelFactoryProvider(
    private val activity: ComponentActivity,
) : () -> ViewModelProvider.Factory {
    /**
     * Activity의 기본 [ViewModelProvider.Factory]를 반환합니다.
     */
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
