package receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import kr.co.dralero.valrazo.application.DeeplinkInjections

/** The app's broadcast receiver base: its fields are filled from the app's component on the first broadcast. */
abstract class BaseBroadcastReceiver : BroadcastReceiver() {
    private var injected = false

    override fun onReceive(context: Context?, intent: Intent?) {
        if (!injected && context != null) {
            injected = true
            DeeplinkInjections.injectReceiver(context, this)
        }
    }
}
