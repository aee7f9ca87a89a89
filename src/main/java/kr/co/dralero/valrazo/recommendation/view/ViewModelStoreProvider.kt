/*
 * Supplies the activity's ViewModelStore on demand, so ViewModels resolved through it are scoped
 * to that activity.
 */
package kr.co.dralero.valrazo.recommendation.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class ViewModelStoreProvider(
    private val activity: ComponentActivity,
) : () -> ViewModelStore {
    /**
     * Activity의 [ViewModelStore]를 반환합니다.
     */
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
