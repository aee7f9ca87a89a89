package kr.co.dralero.valrazo.presentation.event.viewmodel

import base.BaseMviViewModel
import kr.co.dralero.valrazo.domain.user.usecase.UpdatePushSettingsUseCase
import mvi.UiMarker
import mvi.ViewIntent
import model.BenefitAlarm
import model.EventItem

/**
 * Holds the event screen's state types and maps each view intent to an Action in reduce. Any
 * intent reduce does not list throws IllegalArgumentException.
 */
class EventViewModelContract(
    private val setEventBenefitPushSubscriptionUseCase: UpdatePushSettingsUseCase
) : BaseMviViewModel() {

    // State of a section that can be loading or have failed to load.
    interface LoadableState : UiMarker {
        /**
         * isError and isLoading are independent flags, and nothing here stops both from being true
         * at once.
         */
        val isError: Boolean

        val isLoading: Boolean
    }

    // Maps each intent to the action of the same kind.
    override fun reduce(intent: ViewIntent): mvi.Action =
        when (val effect = intent) {
            is Effect.GoToMain -> Action.GoToMain
            is Effect.GoToSearch -> Action.GoToSearch
            is Effect.GoToLogin -> Action.GoToLogin
            is Effect.Back -> Action.Back
            is Effect.Retry -> Action.Retry
            is Effect.Dismiss -> Action.Dismiss
            is Effect.Filter -> Action.RetryLoad
            is Effect.Exit -> Action.ExitEvent
            is Effect.Resume -> Action.LoginRequired
            is Effect.Idle -> Action.Idle
            is Effect.Logout -> Action.DownloadAll
            is Effect.Refresh -> Action.Refresh
            is Effect.Sort -> Action.ScrollToTop
            is Effect.Pause -> Action.LoadEventContent
            is Effect.DownloadCoupon -> Action.DownloadCoupon(couponId = effect.couponId)
            is Effect.UpdateDownloadCouponState -> Action.UpdateDownloadCouponState(
                couponId = effect.couponId,
                issueId = effect.issueId
            )
            is Effect.OpenDeepLink -> Action.OpenDeepLink(deepLink = effect.deepLink)
            is Effect.GoToCouponTab -> Action.GoToCouponTab(enableCouponDownload = effect.enableCouponDownload)
            is Effect.ImpressionTotalBraze -> Action.ImpressionTotalBraze(effect.tabName)
            is Effect.ImpressionRecommendBenefit -> Action.ImpressionRecommendBenefit(
                effect.tabName,
                effect.itemId,
                effect.index
            )
            is Effect.ClickRecommendBenefit -> Action.ClickRecommendBenefit(effect.tabName, effect.itemId, effect.index)
            is Effect.ImpressionPoint -> Action.ImpressionPoint(effect.tabName, effect.itemId, effect.index)
            is Effect.ClickPoint -> Action.ClickPoint(effect.tabName, effect.itemId, effect.index)
            is Effect.ImpressionDiscount -> Action.ImpressionDiscount(effect.tabName, effect.itemId, effect.index)
            is Effect.ClickDiscount -> Action.ClickDiscount(effect.tabName, effect.itemId, effect.index)
            is Effect.ImpressionFreeTrial -> Action.ImpressionFreeTrial(effect.tabName, effect.itemId, effect.index)
            is Effect.ClickFreeTrial -> Action.ClickFreeTrial(effect.tabName, effect.itemId, effect.index)
            is Effect.ImpressionEvent -> Action.ImpressionEvent(effect.tabName, effect.itemId, effect.index)
            is Effect.ClickEvent -> Action.ClickEvent(effect.tabName, effect.itemId, effect.index)
            is Effect.ImpressionShare -> Action.ImpressionShare
            is Effect.ImpressionList -> Action.ImpressionList
            is Effect.ImpressionPromotion -> Action.ImpressionPromotion
            is Effect.ImpressionFooter -> Action.ImpressionFooter
            is Effect.ImpressionReview -> Action.ImpressionReview
            is Effect.ImpressionHeader -> Action.ImpressionHeader
            is Effect.ImpressionCoupon -> Action.ImpressionCoupon
            is Effect.ImpressionBanner -> Action.ImpressionBanner
            is Effect.ClickCouponTab -> Action.ClickCouponTab
            is Effect.ClickShare -> Action.ClickShare
            is Effect.ClickInfo -> Action.ClickInfo
            is Effect.ClickPromotion -> Action.ClickPromotion
            is Effect.ClickReview -> Action.ClickReview
            is Effect.ClickCouponDownload -> Action.ClickCouponDownload(effect.tabName, effect.itemId, effect.index)
            is Effect.ChangeFreeTrialEventStatus -> Action.ChangeFreeTrialEventStatus(effect.eventId, effect.status)
            is Effect.ChangeEventStatus -> Action.ChangeEventStatus(effect.eventId, effect.status)
            is Effect.GoToPromotion -> Action.GoToPromotion(promotionId = effect.promotionId)
            is Effect.GoToEventContentFromEvent -> Action.GoToEventContentFromEvent(eventId = effect.eventId)
            is Effect.GoToEventContentFromFreeTrial -> Action.GoToEventContentFromFreeTrial(eventId = effect.eventId)

            else -> throw IllegalArgumentException("Unknown intent : $intent")
        }

    /**
     * The default instance means nothing has loaded: benefitAlarm is null, receiving is off, and
     * it is neither loading nor failed.
     */
    data class Alarm(
        val benefitAlarm: BenefitAlarm? = null,
        val alarmReceiveEnable: Boolean = false,
        override val isError: Boolean = false,
        override val isLoading: Boolean = false
    ) : LoadableState

    /**
     * Data-class equality includes timestamp, which defaults to the construction time. Two
     * instances with identical status maps therefore differ unless built in the same millisecond.
     */
    data class ChangedEventStatus(
        val eventStatus: HashMap<Int, EventItem.EventStatus> = HashMap(),
        val timestamp: Long = System.currentTimeMillis()
    ) : UiMarker

    companion object

    /**
     * Elements are typed Any, so readers must check or cast each one.
     */
    data class Coupon(
        val coupons: List<Any> = emptyList(),
        override val isError: Boolean = false,
        override val isLoading: Boolean = false
    ) : LoadableState

    /**
     * totalCount is stored apart from events and defaults to 0, so it can differ from events.size.
     */
    data class Event(
        val events: List<EventItem> = emptyList(),
        val totalCount: Int = 0,
        override val isError: Boolean = false,
        override val isLoading: Boolean = false
    ) : LoadableState

    /**
     * Because Action is sealed, a when over it needs no else branch once every subclass is
     * covered.
     */
    sealed class Action : mvi.Action {
        object Idle : Action()
        object Dismiss : Action()
        object ClickInfo : Action()

        data class ChangeEventStatus(val eventId: Int, val status: EventItem.EventStatus) : Action()
        data class ChangeFreeTrialEventStatus(val eventId: Int, val status: EventItem.EventStatus) : Action()
        /**
         * Callers pass these positionally. Reordering id and index, both Int, would swap them
         * silently without a compile error.
         */
        data class ClickCouponDownload(val tabName: String, val id: Int, val index: Int) : Action()
    }
}
