package push

import com.google.firebase.messaging.FirebaseMessagingService
import kr.co.dralero.valrazo.application.DeeplinkInjections

/** The app's FCM service base: its fields are filled from the app's component when the service is created. */
abstract class BaseMessagingService : FirebaseMessagingService() {
    override fun onCreate() {
        super.onCreate()
        DeeplinkInjections.injectService(this)
    }
}
