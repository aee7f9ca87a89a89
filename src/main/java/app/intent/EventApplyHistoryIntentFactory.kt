package app.intent

import android.content.Context
import android.content.Intent

/** Builds the Intent of the event apply history; [showWinner] opens it on the won events. */
interface EventApplyHistoryIntentFactory {
    fun createIntent(context: Context, showWinner: Boolean = false): Intent
}
