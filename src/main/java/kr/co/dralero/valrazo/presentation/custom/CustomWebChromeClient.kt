/*
 * Replaces the WebView's JavaScript alert and confirm boxes with the app's AlertDialogBuilder
 * dialog, mapping its buttons onto the page's JsResult.
 */
package kr.co.dralero.valrazo.presentation.custom

import android.app.Activity
import android.content.Context
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import kr.co.dralero.valrazo.presentation.dialog.AlertDialogBuilder
import kr.co.dralero.valrazo.R

/** Shows the page's `alert()` and `confirm()` in the app's dialog instead of the system one. */
open class CustomWebChromeClient(private val context: Context) : WebChromeClient() {

    override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult): Boolean {
        // The check is true when the context is not an Activity (null is not false) and also when
        // the activity is finishing. Returning false then leaves the box to WebView's default
        // handling.
        if ((context as? Activity)?.isFinishing != false) return false
        AlertDialogBuilder(context)
            .setMessage(message)
            .setPositiveButton(R.string.check) { _, _, _ -> result.confirm() }
            .show()
        // Returning true tells WebView the app owns the result, so the page's script waits until a
        // button calls confirm().
        return true
    }

    override fun onJsConfirm(view: WebView?, url: String?, message: String?, result: JsResult): Boolean {
        if ((context as? Activity)?.isFinishing != false) return false
        AlertDialogBuilder(context)
            .setMessage(message)
            .setPositiveButton(R.string.valrazo_yes) { _, _, _ -> result.confirm() }
            .setNegativeButton(R.string.valrazo_no) { _, _, _ -> result.cancel() }
            .show()
        // Yes resolves the page's confirm() to true through result.confirm, and No resolves it to
        // false through result.cancel.
        return true
    }
}
