package listener

import android.content.DialogInterface

/** A dialog button's listener, as DialogBuilder takes it: the dialog, the button, the button's tag. */
typealias DialogClickListener = (DialogInterface, Int, Any?) -> Unit
