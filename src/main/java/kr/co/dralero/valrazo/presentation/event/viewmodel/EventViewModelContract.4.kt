package kr.co.dralero.valrazo.presentation.event.viewmodel

import base.BaseMviViewModel
import model.EventItem.EventStatus
import mvi.UiMarker
import mvi.ViewAction
import mvi.ViewIntent

class EventViewModelContract : BaseMviViewModel() {
    companion object

    /**
     * Every state variant must expose both flags. Being sealed, its implementations must stay in
     * this module and package.
     */
    sealed interface ViewState: UiMarker {
        val isLoading: Boolean
        val isEnabled: Boolean
    }

    /**
     * Sealed, so a new Action breaks every exhaustive `when` over Action until that branch is
     * added.
     */
    sealed class Action : ViewAction {
        object Idle : Action()
        data class ImpressionTotalBraze(
            val tabName: String,
        ) : Action()

        data class UpdateDownloadCouponState(
            val couponId: Int,
            val issueId: Int,
        ) : Action()

        /**
         * Same name and fields as Effect.ChangeFreeTrialEventStatus, but a separate type that
         * Effect branches never match.
         */
        data class ChangeFreeTrialEventStatus(
            val eventId: Int,
            val status: EventStatus,
        ) : Action()

        data class OpenDeepLink(
            val deepLink: String,
        ) : Action()
    }
    /**
     * Sealed, so a new Effect breaks every exhaustive `when` over Effect until that branch is
     * added.
     */
    sealed class Effect : ViewIntent {
        object Back : Effect()
        data class ClickEvent(
            val tabName: String,
            val id: Int,
            val index: Int,
        ) : Effect()

        data class ClickPoint(
            val tabName: String,
            val id: Int,
            val index: Int,
        ) : Effect()

        data class ClickDiscount(
            val tabName: String,
            val id: Int,
            val index: Int,
        ) : Effect()

        data class ClickCouponDownload(
            val tabName: String,
            val id: Int,
            val index: Int,
        ) : Effect()

        data class ClickFreeTrial(
            val tabName: String,
            val id: Int,
            val index: Int,
        ) : Effect()

        object Login : Effect()
        object Logout : Effect()
        data class ChangeEventStatus(
            val eventId: Int,
            val status: EventStatus,
        ) : Effect()

        data class DownloadCoupon(
            val couponId: Int,
        ) : Effect()

        data class GoToCouponTab(
            val enableCouponDownload: Boolean,
        ) : Effect()

        object Share : Effect()
        object Exit : Effect()
        data class GoToEventContentFromEvent(
            val eventId: Int,
        ) : Effect()

        object Close : Effect()
        object Scroll : Effect()
        data class ClickRecommendBenefit(
            val tabName: String,
            val id: Int,
            val index: Int,
        ) : Effect()

        object Pause : Effect()
        object Resume : Effect()
        object Search : Effect()
        object Filter : Effect()
        object Sort2 : Effect()
        /**
         * Same name and fields as Action.ChangeFreeTrialEventStatus, but a separate type. A `when`
         * over Effect never matches the Action one, so qualify the name where both are imported.
         */
        data class ChangeFreeTrialEventStatus(
            val eventId: Int,
            val status: EventStatus,
        ) : Effect()

        data class GoToEventContentFromFreeTrial(
            val eventId: Int,
        ) : Effect()

        object GoToHome : Effect()
        object GoToSearch : Effect()
        object GoToMyPage : Effect()
        data class GoToPromotion(
            val promotionId: Int,
        ) : Effect()

        object GoToCart : Effect()
        object GoToLogin : Effect()
        object GoToBack : Effect()
        object Retry : Effect()
        object Reload : Effect()
        object Refresh : Effect()
    }
}
