/*
 * Turns a coupon download result into UI feedback. On success it posts the returned message as a
 * snackbar, then sends an effect linking the coupon id to the issued id. On failure it posts only
 * a snackbar.
 */
package kr.co.dralero.valrazo.presentation.event.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import kr.co.dralero.valrazo.domain.shopping.model.DownloadCouponEntity
import mvi.UiAction

class DownloadCouponCollector(
    private val eventViewModel: EventViewModelContract,
    private val action: UiAction,
) : FlowCollector<Result<DownloadCouponEntity>> {

    override suspend fun emit(value: Result<DownloadCouponEntity>) {
        when {
            value.isSuccess -> {
                val entity = value.getOrNull()
                // The key is the current time in milliseconds.
                eventViewModel.eventChannel.emit(
                    EventViewModelContract.EventAction.SnackBar(
                        message = entity?.message.orEmpty(),
                        key = System.currentTimeMillis()
                    )
                )

                // The cast needs action to be an Action.DownloadCoupon; issueId becomes 0 when the
                // entity or its userCouponId is null.
                eventViewModel.sendEffect(
                    EventViewModelContract.Effect.UpdateDownloadCouponState(
                        couponId = (action as EventViewModelContract.Action.DownloadCoupon).couponId,
                        issueId = entity?.userCouponId ?: 0
                    )
                )
            }

            value.isFailure -> {
                // Only a CouponDownloadException supplies a message; any other failure gives an
                // empty snackbar message.
                eventViewModel.eventChannel.emit(
                    EventViewModelContract.EventAction.SnackBar(
                        message = (value.exceptionOrNull() as? DownloadCouponEntity.CouponDownloadException)?.errorMessage
                            .orEmpty(),
                        key = System.currentTimeMillis()
                    )
                )
            }
        }
    }
}
