package kr.co.dralero.valrazo.presentation.dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog

/** A plain alert dialog builder (message, buttons, show). */
class AlertDialogBuilder2(context: Context) : AlertDialog.Builder(context)
