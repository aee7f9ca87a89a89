package intent

import android.content.Context
import android.content.Intent

/** Opens the attendance check web screen. */
interface AttendanceIntentFactory {
    fun newIntent(context: Context): Intent
}
