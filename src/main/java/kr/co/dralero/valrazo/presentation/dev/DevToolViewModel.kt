/*
 * Holds three developer-tool switches as LiveData, reading and writing each through a get/update
 * use-case pair. Setters persist first and then publish the re-read stored value, so observers see
 * what was saved rather than what was requested. The two overlay flags are further gated on
 * Settings.canDrawOverlays, so they read true only when the flag is stored and the permission is
 * granted.
 */
package kr.co.dralero.valrazo.presentation.dev

import android.content.Context
import android.provider.Settings
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import devtool.GetActivityNameDevToolUseCase
import devtool.GetLogDevToolUseCase
import devtool.GetProductDetailDevToolUseCase
import devtool.UpdateActivityNameDevToolUseCase
import devtool.UpdateLogDevToolUseCase
import devtool.UpdateProductDetailDevToolUseCase

class DevToolViewModel(
    private val getProductDetailDevToolUseCase: GetProductDetailDevToolUseCase,
    private val updateProductDetailDevToolUseCase: UpdateProductDetailDevToolUseCase,
    private val getActivityNameDevToolUseCase: GetActivityNameDevToolUseCase,
    private val updateActivityNameDevToolUseCase: UpdateActivityNameDevToolUseCase,
    private val getLogDevToolUseCase: GetLogDevToolUseCase,
    private val updateLogDevToolUseCase: UpdateLogDevToolUseCase,
    private val applicationContext: Context
) : ViewModel() {
    /**
     * The mutable holders stay private and the screen observes the read-only LiveData views; all
     * start with no value until refreshOverlayStates or a setter runs.
     */
    private val productDetailEnabledMutable = MutableLiveData<Boolean>()
    val productDetailEnabled: LiveData<Boolean> = productDetailEnabledMutable
    private val activityNameOverlayEnabledMutable = MutableLiveData<Boolean>()
    val activityNameOverlayEnabled: LiveData<Boolean> = activityNameOverlayEnabledMutable
    private val logOverlayEnabledMutable = MutableLiveData<Boolean>()
    val logOverlayEnabled: LiveData<Boolean> = logOverlayEnabledMutable

    fun refreshOverlayStates() {
        productDetailEnabledMutable.setValue(getProductDetailDevToolUseCase.execute())
        // Example: a stored flag of true with the overlay permission revoked publishes false, so
        // the switch shows off while the stored value stays true.
        activityNameOverlayEnabledMutable.setValue(
            getActivityNameDevToolUseCase.execute() && Settings.canDrawOverlays(applicationContext)
        )
        logOverlayEnabledMutable.setValue(
            getLogDevToolUseCase.execute() && Settings.canDrawOverlays(applicationContext)
        )
    }

    /**
     * setValue must run on the main thread, so these setters are meant for main-thread callers
     * such as UI handlers.
     */
    fun setProductDetailEnabled(enabled: Boolean) {
        updateProductDetailDevToolUseCase.execute(enabled)
        productDetailEnabledMutable.setValue(getProductDetailDevToolUseCase.execute())
    }

    fun setActivityNameOverlayEnabled(enabled: Boolean) {
        updateActivityNameDevToolUseCase.execute(enabled)
        // The published value can differ from enabled: requesting true without overlay permission
        // still publishes false.
        activityNameOverlayEnabledMutable.setValue(
            getActivityNameDevToolUseCase.execute() && Settings.canDrawOverlays(applicationContext)
        )
    }

    fun setLogOverlayEnabled(enabled: Boolean) {
        updateLogDevToolUseCase.execute(enabled)
        logOverlayEnabledMutable.setValue(
            getLogDevToolUseCase.execute() && Settings.canDrawOverlays(applicationContext)
        )
    }
}
