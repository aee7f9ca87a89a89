/*
 * Writes the user id when the SDK returns a current user, or a warning when it has none, under the
 * shared log tag.
 */
package kr.co.dralero.valrazo.presentation.thirdparty.braze

import com.braze.BrazeUser
import com.braze.events.IValueCallback
import timber.log.Timber

/** Logs the Braze user the SDK starts with. */
class BrazeInitCallback : IValueCallback<BrazeUser> {
    override fun onSuccess(value: BrazeUser) {
        Timber.tag("MyAppboy").d("Braze started, user=${value.userId}")
    }

    override fun onError() {
        Timber.tag("MyAppboy").w("Braze current user not available")
    }
}
