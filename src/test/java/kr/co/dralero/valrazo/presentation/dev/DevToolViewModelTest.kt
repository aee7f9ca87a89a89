/*
 * Builds DevToolViewModel over one private SharedPreferences file shared by its six use cases, and
 * switches Robolectric's overlay permission to show what the exposed states report. A stored flag
 * and its exposed value differ while the permission is missing. After the permission changes,
 * refreshOverlayStates has to be called before the value follows.
 */
package kr.co.dralero.valrazo.presentation.dev

import android.content.Context
import devtool.GetActivityNameDevToolUseCase
import devtool.GetLogDevToolUseCase
import devtool.GetProductDetailDevToolUseCase
import devtool.UpdateActivityNameDevToolUseCase
import devtool.UpdateLogDevToolUseCase
import devtool.UpdateProductDetailDevToolUseCase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowSettings

/** The dev tool's rule: an overlay reads as on only when its flag is stored on and the app may draw overlays. */
@RunWith(RobolectricTestRunner::class)
class DevToolViewModelTest {
    @Test
    fun overlayNeedsTheFlagAndThePermission() {
        val context = RuntimeEnvironment.getApplication()
        val p = context.getSharedPreferences("dev_tool_test", Context.MODE_PRIVATE)
        val vm = DevToolViewModel(GetProductDetailDevToolUseCase(p), UpdateProductDetailDevToolUseCase(p), GetActivityNameDevToolUseCase(p),
            UpdateActivityNameDevToolUseCase(p), GetLogDevToolUseCase(p), UpdateLogDevToolUseCase(p), context)
        ShadowSettings.setCanDrawOverlays(false)
        vm.setActivityNameOverlayEnabled(true)
        assertEquals(false, vm.activityNameOverlayEnabled.value) // stored on, but no permission
        // Reading the flag straight from preferences shows the write happened even though the
        // exposed value is false.
        assertEquals(true, GetActivityNameDevToolUseCase(p).execute())
        ShadowSettings.setCanDrawOverlays(true)
        vm.refreshOverlayStates()
        assertEquals(true, vm.activityNameOverlayEnabled.value)
        // Only the activity name flag was stored on, so the log overlay stays false with the
        // permission granted.
        assertEquals(false, vm.logOverlayEnabled.value)
        vm.setProductDetailEnabled(true)
        assertEquals(true, vm.productDetailEnabled.value)
    }
}
