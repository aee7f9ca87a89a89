package overlay

import android.app.Service
import android.content.Intent
import android.os.IBinder

/** The service that draws the log overlay; OverlayController stops it. */
class OverlayService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null
}
