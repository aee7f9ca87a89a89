package intent

import android.content.Context
import android.content.Intent

/** Builds the intent that opens the 1:1 inquiry screen. */
fun interface QuestionIntentFactory {
    fun createIntent(context: Context): Intent
}
