package kr.co.dralero.valrazo.presentation.event.viewmodel

import ih.BaseMviViewModel
import qi.UiMarker
import qi.ViewIntent
import uh.EventItem

class EventViewModelContract : BaseMviViewModel() {

    /**
     * Every state carries isLoading, so it can be read without matching the concrete state type.
     */
    sealed interface ViewState : UiMarker {
        val isLoading: Boolean

        // Mirrors the state's isError flag.
        val isEnabled: Boolean
    }

    /**
     * With all defaults this is an empty list, a count of zero, no error and no load in progress.
     */
    data class FreeTrialEvent(
        val freeTrialEvents: List<EventBannerItem> = listOf(),
        val totalCount: Int = 0,
        val isError: Boolean = false,
        override val isLoading: Boolean = false
    ) : ViewState {
        /**
         * isEnabled is declared in the body, so equals, hashCode and toString ignore it and copy
         * takes no argument for it. copy still recomputes it from the new isError.
         */
        override val isEnabled: Boolean = isError
    }

    data class Point(
        val points: List<PointEventsItem> = listOf(),
        val totalCount: Int = 0,
        val isError: Boolean = false,
        override val isLoading: Boolean = false
    ) : ViewState {
        override val isEnabled: Boolean = isError
    }

    data class RecommendBenefit(
        val recommendBenefitList: List<MileageClaimedItem> = listOf(),
        val isError: Boolean = false,
        override val isLoading: Boolean = false
    ) : ViewState {
        override val isEnabled: Boolean = isError
    }

    data class Promotion(
        val promotions: List<LabItem> = listOf(),
        val totalCount: Int = 0,
        val isError: Boolean = false,
        override val isLoading: Boolean = false
    ) : ViewState {
        override val isEnabled: Boolean = isError
    }

    sealed class Effect : ViewIntent {

        object ImpressionHeader : Effect()

        object ImpressionShare : Effect()

        data class ImpressionEvent(val tabName: String, val id: Int, val index: Int) : Effect()

        data class ImpressionPoint(val tabName: String, val id: Int, val index: Int) : Effect()

        data class ImpressionRecommendBenefit(val tabName: String, val id: Int, val index: Int) :
            Effect()

        data class ImpressionTotalBraze(val tabName: String) : Effect()

        object ImpressionList : Effect()

        object ImpressionReview : Effect()

        data class ImpressionDiscount(val tabName: String, val id: Int, val index: Int) : Effect()

        data class ImpressionFreeTrial(val tabName: String, val id: Int, val index: Int) : Effect()

        data class ChangeFreeTrialEventStatus(val eventId: Int, val status: EventItem.EventStatus) : Effect()

        data class OpenDeepLink(val deepLink: String) : Effect()

        /**
         * Gives the same text as the generated data-class toString, field for field.
         */
        data class UpdateDownloadCouponState(val couponId: Int, val issudeId: Int) : Effect() {
            override fun toString(): String =
                "UpdateDownloadCouponState(couponId=$couponId, issudeId=$issudeId)"
        }

        object Idle : Effect()

        object ImpressionPromotion : Effect()
    }

}
