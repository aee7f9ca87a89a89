package kr.co.dralero.valrazo.presentation.event.viewmodel

import base.BaseMviViewModel
import model.EventItem
import ui.UiAction
import ui.UiMarker

class EventViewModelContract : BaseMviViewModel() {

    /**
     * Loading and enabled are separate flags; nothing here ties one to the other.
     */
    interface ViewState : UiMarker {
        val isLoading: Boolean
        val isEnabled: Boolean
    }

    /**
     * Sealed, so a `when` expression over Action must name every subtype; adding an action breaks
     * such a `when` until it handles the new one.
     */
    sealed class Action : UiAction {
        // General
        object ExitEvent : Action()
        /**
         * Parameterless actions are objects, so every dispatch of one is the same instance and
         * carries no per-event data.
         */
        object ScrollToTop : Action()

        object Refresh : Action()
        object RetryLoad : Action()

        object ClickShare : Action()
        object ClickReview : Action()
        object ClickInfo : Action()
        object ClickPromotion : Action()
        object ClickCouponTab : Action()

        // Impression
        object ImpressionHeader : Action()
        object ImpressionReview : Action()
        object ImpressionShare : Action()
        object ImpressionFooter : Action()
        object ImpressionCoupon : Action()
        object ImpressionPromotion : Action()
        object ImpressionBanner : Action()
        object ImpressionList : Action()

        // Event Content List
        data class ClickEvent(val tabName: String, val id: Int, val index: Int) :
            Action()

        /**
         * Each content-list action carries the same tabName, id and index triple; as data classes,
         * two actions with equal triples compare equal and hash alike.
         */
        data class ClickFreeTrial(
            val tabName: String,
            val id: Int,
            val index: Int
        ) : Action()

        data class ClickPoint(
            val tabName: String,
            val id: Int,
            val index: Int
        ) : Action()

        data class ClickDiscount(
            val tabName: String,
            val id: Int,
            val index: Int
        ) : Action()

        data class ImpressionEvent(
            val tabName: String,
            val id: Int,
            val index: Int
        ) : Action()

        data class ImpressionFreeTrial(
            val tabName: String,
            val id: Int,
            val index: Int
        ) : Action()

        data class ImpressionPoint(
            val tabName: String,
            val id: Int,
            val index: Int
        ) : Action()

        data class ImpressionDiscount(
            val tabName: String,
            val id: Int,
            val index: Int
        ) : Action()

        data class ClickRecommendBenefit(
            val tabName: String,
            val id: Int,
            val index: Int
        ) : Action()

        data class ImpressionRecommendBenefit(
            val tabName: String,
            val id: Int,
            val index: Int
        ) : Action()

        // Navigation
        data class GoToCouponTab(val enableCouponDownload: Boolean) : Action()
        /**
         * This and GoToEventContentFromEvent take the same eventId but stay separate types, so the
         * route's origin is kept.
         */
        data class GoToEventContentFromFreeTrial(val eventId: Int) : Action()
        data class GoToEventContentFromEvent(val eventId: Int) : Action()
        data class GoToPromotion(val promotionId: Int) : Action()

        object GoToMain : Action()
        object GoToSearch : Action()

        object LoginRequired : Action()
        object GoToLogin : Action()

        // Coupon
        object DownloadAll : Action()
        data class DownloadCoupon(val couponId: Int) : Action()

        // Event content
        object LoadEventContent : Action()

        // Free trial
        data class ChangeFreeTrialEventStatus(
            val eventId: Int,
            val status: EventItem.EventStatus
        ) : Action()
    }

}
