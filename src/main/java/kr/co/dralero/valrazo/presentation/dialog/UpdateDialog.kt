/*
 * Builds one OK-only message dialog up front. show() marks it as shown, so isAlreadyShown() lets
 * callers avoid showing it twice.
 */
package kr.co.dralero.valrazo.presentation.dialog

import android.app.AlertDialog
import android.content.Context

/** The app-update popup; shown at most once. */
class UpdateDialog(context: Context, message: String) {
    private val dialog = AlertDialog.Builder(context).setMessage(message).setPositiveButton(android.R.string.ok, null).create()
    private var shown = false

    fun isAlreadyShown(): Boolean = shown

    fun show() {
        shown = true
        dialog.show()
    }
}
