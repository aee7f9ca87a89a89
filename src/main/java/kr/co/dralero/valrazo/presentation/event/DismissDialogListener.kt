/*
 * Shared stateless listener that dismisses the dialog and ignores both the button index and the
 * params map.
 */
package kr.co.dralero.valrazo.presentation.event

import android.content.DialogInterface

object DismissDialogListener : (DialogInterface, Int, HashMap<*, *>) -> Unit {

    override fun invoke(dialog: DialogInterface, which: Int, params: HashMap<*, *>) {
        dialog.dismiss()
    }
}
