package kr.co.dralero.valrazo.presentation.dialog

import android.content.Context

/** A message with one 확인 button. */
class MessageDialog(context: Context) : DialogBuilder(context)
