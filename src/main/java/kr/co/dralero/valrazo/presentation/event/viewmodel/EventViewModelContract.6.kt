package kr.co.dralero.valrazo.presentation.event.viewmodel

import base.BaseMviViewModel
import kr.co.valrazo.designsystem.component.snackbar.SnackbarStyle
import mvi.UiMarker

class EventViewModelContract : BaseMviViewModel() {

    interface ViewState : UiMarker {
        val isLoading: Boolean
        val isEnabled: Boolean
    }

    /**
     * Sealed, so an exhaustive when over EventAction must cover every subclass here; adding one
     * breaks such expressions until they handle it.
     */
    sealed class EventAction : UiMarker {
        /**
         * key takes part in data-class equality, so two snackbars with the same message and icon
         * stay unequal when their keys differ; without it a repeated message would compare equal
         * to the previous one.
         */
        data class SnackBar(val message: String, val icon: SnackbarStyle? = null, val key: Long) :
            EventAction()

        data class GoToPromotion(val promotionId: Int) : EventAction()
        /**
         * Same payload as GoToEventContentFromFreeTrial; only the subclass tells the two apart.
         */
        data class GoToEventContentFromEvent(val eventId: Int) : EventAction()
        data class GoToEventContentFromFreeTrial(val eventId: Int) : EventAction()
        data class GoToCouponTab(val enableCouponDownload: Boolean) : EventAction()
        /**
         * Actions without a payload are single objects, compared by identity.
         */
        object GoToHome : EventAction()
        object GoToCart : EventAction()
        object GoToLogin : EventAction()
        object ClickClose : EventAction()
        object ClickSearch : EventAction()
        object ClickFilter : EventAction()
        object ClickShare : EventAction()
        object OpenCart : EventAction()
        object ClickBanner : EventAction()
        data class OpenDeepLink(val deepLink: String) : EventAction()

        /**
         * Data-class equality compares tabName, id and index, so clicks matching on all three are
         * equal.
         */
        data class ClickEvent(val tabName: String, val id: Int, val index: Int) : EventAction()
        data class ClickFreeTrial(val tabName: String, val id: Int, val index: Int) : EventAction()
        data class ClickCouponDownload(val tabName: String, val id: Int, val index: Int) : EventAction()
        data class ClickDiscount(val tabName: String, val id: Int, val index: Int) : EventAction()
        data class ClickPoint(val tabName: String, val id: Int, val index: Int) : EventAction()
        data class ClickRecommendBenefit(val tabName: String, val id: Int, val index: Int) : EventAction()
        object ClickDismiss : EventAction()

        data class ImpressionTotalBraze(val tabName: String) : EventAction()
        data class ImpressionEvent(val tabName: String, val id: Int, val index: Int) : EventAction()
        data class ImpressionFreeTrial(val tabName: String, val id: Int, val index: Int) : EventAction()
        data class ImpressionDiscount(val tabName: String, val id: Int, val index: Int) : EventAction()
        data class ImpressionPoint(val tabName: String, val id: Int, val index: Int) : EventAction()

        data class ImpressionRecommendBenefit(val tabName: String, val id: Int, val index: Int) : EventAction()
        object ClickRetry : EventAction()
        object ImpressionSearch : EventAction()
        object ImpressionFilter : EventAction()
        object ImpressionShare : EventAction()
        object ImpressionHome : EventAction()
        object ImpressionCart : EventAction()
        object ImpressionBanner : EventAction()
        object ImpressionLogin : EventAction()
    }

    companion object
}
