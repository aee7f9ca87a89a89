package app.intent

import android.content.Context
import android.content.Intent

/** Builds the Intent of the apply screen of event [eventId]; [lastId] is the id of the last entry shown before it. */
interface CreateApplyEventIntent {
    fun createIntent(context: Context, eventId: Int, lastId: Int? = null): Intent
}
