/*
 * Dialog-button callback that cancels the pending SSL error, ignoring the dialog, button index and
 * extras it receives.
 */
package kr.co.dralero.valrazo.presentation.view

import android.content.DialogInterface
import android.webkit.SslErrorHandler
import java.util.HashMap

class SslCancelListener(private val handler: SslErrorHandler) :
    (DialogInterface, Int, HashMap<*, *>) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Int, extras: HashMap<*, *>) {
        handler.cancel()
    }
}
