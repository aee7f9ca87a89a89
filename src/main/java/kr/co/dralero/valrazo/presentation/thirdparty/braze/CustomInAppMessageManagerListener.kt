/*
 * Lets the Braze SDK display each in-app message at once, and logs the message text when it is
 * shown and when it is dismissed.
 */
package kr.co.dralero.valrazo.presentation.thirdparty.braze

import com.braze.models.inappmessage.IInAppMessage
import com.braze.ui.inappmessage.InAppMessageOperation
import com.braze.ui.inappmessage.listeners.IInAppMessageManagerListener
import timber.log.Timber

/** Shows every Braze in-app message as it comes and logs what the user does with it. */
class CustomInAppMessageManagerListener : IInAppMessageManagerListener {

    override fun beforeInAppMessageDisplayed(inAppMessage: IInAppMessage): InAppMessageOperation {
        Timber.tag(LOG_TAG).d("in-app message displayed: ${inAppMessage.message}")
        // DISPLAY_NOW means no message is queued for later or discarded here.
        return InAppMessageOperation.DISPLAY_NOW
    }

    override fun onInAppMessageDismissed(inAppMessage: IInAppMessage) {
        Timber.tag(LOG_TAG).d("in-app message dismissed: ${inAppMessage.message}")
    }

    companion object {
        /**
         * This is the same tag that BrazeInitCallback uses, so all Braze log lines filter
         * together.
         */
        private const val LOG_TAG = "MyAppboy"
    }
}
