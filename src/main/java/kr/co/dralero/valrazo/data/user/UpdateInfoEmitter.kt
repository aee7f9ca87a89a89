/*
 * Compares Play Core update info with the installed version code and delivers one
 * UpdateCheckResult to an RxJava single emitter.
 */
package kr.co.dralero.valrazo.data.user

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.install.model.UpdateAvailability
import update.UpdateCheckResult
import io.reactivex.SingleEmitter

class UpdateInfoEmitter(
    private val oldVersionCode: Int,
    private val emitter: SingleEmitter<UpdateCheckResult>
) : (AppUpdateInfo) -> Unit {

    override operator fun invoke(updateInfo: AppUpdateInfo) {

        val availableVersionCode: Int = updateInfo.availableVersionCode()
        val updateAvailability: Int = updateInfo.updateAvailability()

        // Available needs both a newer code and UPDATE_AVAILABLE. For example, old 10 and
        // available 12 with any other availability gives Unavailable, which carries both values.
        val typedResult: UpdateCheckResult = if (
            availableVersionCode > oldVersionCode &&
            updateAvailability == UpdateAvailability.UPDATE_AVAILABLE
        ) {
            UpdateCheckResult.Available(availableVersionCode)
        } else {
            UpdateCheckResult.Unavailable(updateAvailability, availableVersionCode)
        }

        // Delivery is skipped once the emitter is disposed, so no result reaches a subscriber that
        // has already gone away.
        if (!emitter.isDisposed) {
            emitter.onSuccess(typedResult)
        }
    }
}
