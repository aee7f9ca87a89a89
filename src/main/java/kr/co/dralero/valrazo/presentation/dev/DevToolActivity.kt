/*
 * Developer tools screen that renders DevToolScreen in Compose and wires its callbacks to product
 * detail navigation and two overlay toggles. Each toggle first stores the requested state in
 * DevToolViewModel, then hands control to an overlay controller, which reports the resulting state
 * back through a callback into the view model. The activity-result launchers return here from
 * another activity, where the overlay permission is checked again and the toggle re-run with that
 * answer. onResume reloads every state so the screen reflects changes made while the activity was
 * paused.
 */
package kr.co.dralero.valrazo.presentation.dev

import activitynameoverlay.ActivityNameOverlayController
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import dagger.hilt.android.AndroidEntryPoint
import app.intent.ContextIntentFactoryG
import app.intent.ProductIntentFactory2
import javax.inject.Inject
import overlay.OverlayController

@AndroidEntryPoint
class DevToolActivity : Hilt_DevToolActivity() {

    @Inject
    lateinit var createProductDetailIntent: ProductIntentFactory2

    @Inject
    lateinit var overlayActivityNameHandler: ActivityNameOverlayController

    @Inject
    lateinit var overlayLogHandler: OverlayController

    /**
     * The delegate resolves lazily; the viewModel getter below returns the instance scoped to this
     * activity.
     */
    private val viewModelDelegate = viewModels<DevToolViewModel>()

    /**
     * Launchers are registered as field initializers because registerForActivityResult must be
     * called before the activity reaches STARTED, and registering later throws.
     */
    private val activityNameOverlayLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        this::onActivityNameOverlayResult,
    )

    private val logOverlayLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        this::onLogOverlayResult,
    )

    private val viewModel: DevToolViewModel
        get() = viewModelDelegate.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            DevToolScreen(
                viewModel,
                { goodsId -> openGoodsDetail(goodsId) },
                { productId -> openProductDetail(productId) },
                { encryptedProductId -> openEncryptedProductDetail(encryptedProductId) },
                { enabled -> toggleActivityNameOverlay(enabled) },
                { enabled -> toggleLogOverlay(enabled) },
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-reads the persisted flags together with the overlay permission, which the user can
        // change in system settings while this activity is paused.
        viewModel.refreshOverlayStates()
    }

    private fun openEncryptedProductDetail(encryptedProductId: String) {
        startActivity(createProductDetailIntent.newIntentForName(this, encryptedProductId, null, null, false))
    }

    private fun openGoodsDetail(goodsId: Int) {
        startActivity(createProductDetailIntent.newIntentForCode(this, goodsId, null, false))
    }

    private fun openProductDetail(productId: Int) {
        startActivity(createProductDetailIntent.newIntent(this, productId, null, null, false))
    }

    private fun toggleActivityNameOverlay(enabled: Boolean) {
        // The state is written before the controller call so the UI updates at once; the
        // controller's callback may then overwrite it with the value it settles on.
        viewModel.setActivityNameOverlayEnabled(enabled)
        if (enabled) {
            // The launcher is passed in so the controller can start another activity whose result
            // comes back to onActivityNameOverlayResult.
            overlayActivityNameHandler.dismissOverlay(this, activityNameOverlayLauncher) { enable ->
                viewModel.setActivityNameOverlayEnabled(enable)
            }
        } else {
            overlayActivityNameHandler.stopOverlay(this) { enable ->
                viewModel.setActivityNameOverlayEnabled(enable)
            }
        }
    }

    private fun toggleLogOverlay(enabled: Boolean) {
        viewModel.setLogOverlayEnabled(enabled)
        if (enabled) {
            // Same flow as the activity name overlay, with logOverlayLauncher routing its result
            // to onLogOverlayResult.
            overlayLogHandler.dismissOverlay(this, logOverlayLauncher) { enable ->
                viewModel.setLogOverlayEnabled(enable)
            }
        } else {
            overlayLogHandler.stopOverlay(this) { enable ->
                viewModel.setLogOverlayEnabled(enable)
            }
        }
    }

    /**
     * The result code is not read; only the current permission decides, so coming back with
     * permission granted re-runs the enable path and coming back without it turns the toggle off.
     */
    private fun onActivityNameOverlayResult(result: ActivityResult) {
        val hasPermission = overlayActivityNameHandler.hasOverlayPermission(this)
        toggleActivityNameOverlay(hasPermission)
    }

    private fun onLogOverlayResult(result: ActivityResult) {
        val hasPermission = overlayLogHandler.hasOverlayPermission(this)
        toggleLogOverlay(hasPermission)
    }

    /**
     * Builds an explicit Intent that opens this activity, for callers that only hold the
     * ContextIntentFactoryG interface.
     */
    class DevToolIntentFactory : ContextIntentFactoryG {
        override fun newIntent(context: Context): Intent {
            return Intent(context, DevToolActivity::class.java)
        }
    }
}
