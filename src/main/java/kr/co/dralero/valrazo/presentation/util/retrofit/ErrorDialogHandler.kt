/*
 * Shows at most one alert dialog for service-unavailable and receive-failure network errors, on
 * the activity last reported by ProviderFactory. Both callbacks pass through RxConverter before
 * the dialog is shown, and errors from that stream are dropped. When the tracked activity changes,
 * any open dialog is dismissed. The dialog's button runs errorAction, which callers may replace.
 */
package kr.co.dralero.valrazo.presentation.util.retrofit

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.Context
import io.reactivex.internal.functions.Functions
import kr.co.dralero.valrazo.presentation.dialog.AlertDialogBuilder
import kr.co.dralero.valrazo.R
import rx.RxConverter
import io.reactivex.Single

class ErrorDialogHandler(private val applicationContext: Context) : AuthNetworkErrorListener {

    private var currentActivity: Activity? = null
    private var dialog: AlertDialog? = null
    /**
     * This is read when the button is clicked, not when the error arrives, so a later assignment
     * still applies.
     */
    var errorAction: () -> Unit = {}

    override fun showServiceUnavailable(message: String) {
        RxConverter.convert(Single.just(Unit))
            .subscribe(
                { showDialog(message) { errorAction() } },
                Functions.emptyConsumer()
            )
    }

    override fun showReceiveFailure(message: String) {
        RxConverter.convert(Single.just(Unit))
            .subscribe(
                { showDialog(message) { errorAction() } },
                Functions.emptyConsumer()
            )
    }

    fun dismissDialog() {
        dialog?.dismiss()
        dialog = null
        currentActivity = null
    }

    init {
        registerActivityCallbacks()
    }

    private fun registerActivityCallbacks() {
        // Only a different activity resets the state. The same activity reported again keeps its
        // dialog.
        ProviderFactory.register(applicationContext as Application) { activity ->
            if (currentActivity != activity) {
                dismissDialog()
                currentActivity = activity
            }
        } 
    }

    private fun showDialog(message: String, onButtonClick: () -> Unit) {
        
        // While a dialog is showing, further errors are dropped rather than queued.
        if(dialog != null && dialog!!.isShowing){
            return
        }

        val builder = AlertDialogBuilder(currentActivity).apply {
            setMessage(message)
            setButton(R.string.check) { dialog, _, _ ->
                dialog.dismiss()
                onButtonClick()
            }
        }
        dialog = builder.build()?.apply {
            show()
        }
    }



}
