package app.intent

import android.content.Context
import android.content.Intent

/** Builds the Intent of the e-mail sign-in screen; [disableEmailAutoFill] turns off e-mail autofill there. */
interface FormValidator {
    fun createIntent(context: Context, disableEmailAutoFill: Boolean = false): Intent
}
