/*
 * Shows a benefit screen built from many state flows of one view model, switching between an error
 * empty state and a scrolling column of sections. Each section gets lambdas that read its slice of
 * state and handlers built from the view model's dispatchIntent, so clicks and impressions flow
 * back as intents. A LoadingSpinner overlays the column and is shown or hidden by the loading
 * flag. On entering composition the screen dispatches an impression intent and then the six
 * request intents, and the retry button re-sends those same six.
 */
package kr.co.dralero.valrazo.presentation.event.view

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import icon.IconPainterSource
import kr.co.dralero.valrazo.presentation.category.category_explore.view.detectHorizontalGestures
import kr.co.dralero.valrazo.presentation.event.viewmodel.EventViewModelContract
import kr.co.dralero.valrazo.presentation.event.viewmodel.EventViewModelContract.Effect
import mvi.ViewIntent
import kr.co.dralero.valrazo.presentation.view.compose.AnimatedHDSFAButton
import kr.co.valrazo.designsystem.component.loadingspinner.LoadingSpinner
import kr.co.valrazo.designsystem.component.loadingspinner.LoadingSpinnerState
import kr.co.valrazo.designsystem.foundation.shadow.EdgeShadow
import kr.co.valrazo.designsystem.foundation.spacing.Spacing
import kr.co.valrazo.designsystem.foundation.spacing.SpacingToken
import kr.co.valrazo.designsystem.template.emptyState.EmptyStateAlignment
import kr.co.valrazo.designsystem.template.emptyState.EmptyState
import kr.co.dralero.valrazo.R
import shadow.ShadowDirection

@Composable
fun EventBenefitTotalItem(
    scrollState: ScrollState = rememberScrollState(),
    pagerState: PagerState,
    onPageChanged: (Int) -> Unit,
    eventBenefitTotalViewModel: EventViewModelContract = hiltViewModel()
) {
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, so these
    // values stop updating while the screen is in the background.
    val isApiLoading by eventBenefitTotalViewModel.isApiLoadingState.collectAsStateWithLifecycle()
    val recommendBenefit by eventBenefitTotalViewModel.recommendBenefitState.collectAsStateWithLifecycle()
    val freeTrialEvent by eventBenefitTotalViewModel.freeTrialEventState.collectAsStateWithLifecycle()
    val point by eventBenefitTotalViewModel.pointState.collectAsStateWithLifecycle()
    val coupon by eventBenefitTotalViewModel.couponState.collectAsStateWithLifecycle()
    val promotion by eventBenefitTotalViewModel.promotionState.collectAsStateWithLifecycle()
    val event by eventBenefitTotalViewModel.eventState.collectAsStateWithLifecycle()
    val alarm by eventBenefitTotalViewModel.alarmState.collectAsStateWithLifecycle()
    val totalApiError by eventBenefitTotalViewModel.totalApiErrorState.collectAsStateWithLifecycle()
    // Both changed-status states only feed the third lambda of TotalFreeTrial and Event
    // respectively.
    val changedFreeTrialEventStatus by eventBenefitTotalViewModel.changedFreeTrialEventStatusState.collectAsStateWithLifecycle()
    val changedEventStatus by eventBenefitTotalViewModel.changedEventStatusState.collectAsStateWithLifecycle()

    // Gives constraints.maxWidth to the swipe modifier, and stacks its children, so the shadow,
    // button and spinner draw over the column.
    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {

        // While the error flag is true, the else branch leaves composition, so its remembered
        // spinner state and loading effect are discarded and rebuilt when the flag clears.
        if (totalApiError) {
            Column(modifier = Modifier.fillMaxSize()) {
                EmptyState(
                    title = stringResource(id = R.string.empty_state_api_error),
                    description = stringResource(id = R.string.empty_state_retry_later),
                    modifier = Modifier.weight(1f, fill = false),
                    alignment = EmptyStateAlignment.Center,
                    icon = IconPainterSource.IconResource.InfoLine,
                    buttonTitle = stringResource(id = R.string.retry_page_load),
                    onClickButton = RetryBenefitData(eventBenefitTotalViewModel::dispatchIntent)
                )
            }
        } else {
            // derivedStateOf makes readers recompose only when the boolean flips, not on every
            // scrolled pixel; it becomes true as soon as the content is off its top.
            val isScrolled by remember {
                derivedStateOf { scrollState.canScrollBackward }
            }
            // Kept across recompositions so show and hide act on the same spinner instance.
            val loadingState = remember {
                LoadingSpinnerState()
            }

            // Lets a horizontal swipe on the list move the surrounding pager.
            val pagerModifier = Modifier.detectHorizontalGestures(pagerState, constraints.maxWidth, onPageChanged)

            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(scrollState)
                    .then(pagerModifier),
            ) {
                // One typed function reference shared by every handler factory below.
                val dispatch: (ViewIntent) -> Unit = eventBenefitTotalViewModel::dispatchIntent
                // Data is passed as lambdas, so each state is read inside the section rather than
                // here, and a change to one section's state need not recompose this whole column.
                RecommendBenefit(
                    { recommendBenefit.recommendBenefitList },
                    RecommendBenefitClick(dispatch),
                    RecommendBenefitImpression(dispatch),
                    RecommendBenefitAreaImpression(dispatch)
                )
                TotalFreeTrial(
                    { freeTrialEvent.freeTrialEvents },
                    { freeTrialEvent.totalCount },
                    { changedFreeTrialEventStatus.eventStatus },
                    FreeTrialEventClick(dispatch),
                    FreeTrialTotalEventTabClick(dispatch),
                    FreeTrialImpression(dispatch),
                    FreeTrialImpressionArea(dispatch)
                )
                PointSection(
                    { point.points },
                    { point.totalCount },
                    rememberPointClick(dispatch),
                    rememberPointImpression(dispatch),
                    rememberPointTotalTabClick(dispatch),
                    rememberPointImpressionArea(dispatch)
                )
                Coupon(
                    { coupon.coupons },
                    CouponDownloadClick(dispatch),
                    CouponTotalButtonClick(dispatch),
                    CouponAreaImpression(dispatch)
                )
                Promotion(
                    { promotion.promotions },
                    { promotion.totalCount },
                    PromotionClick(dispatch),
                    TotalPromotionTabClick(dispatch),
                    PromotionImpression(dispatch),
                    PromotionAreaImpression(dispatch)
                )
                Event(
                    { event.events },
                    { event.totalCount },
                    { changedEventStatus.eventStatus },
                    EventClick(dispatch),
                    EventImpression(dispatch),
                    TotalEventTabClick(dispatch),
                    EventImpressionArea(dispatch)
                )
                Alarm(
                    { alarm.benefitAlarm },
                    { alarm.alarmReceiveEnable },
                    AlarmClick(dispatch),
                    AlarmAreaImpression(dispatch)
                )

                // The gap after the last section is the 32 token spacing plus the 50 dp spacer
                // below it.
                Spacing(SpacingToken.SPACING_32)
                Spacer(
                    modifier = Modifier
                        .height(50.dp)
                )
            }
            // The top shadow appears only while isScrolled is true, so it is absent at the very
            // top.
            if (isScrolled) {
                EdgeShadow(ShadowDirection.TOP)
            }
            // Receives the same scrolled flag and scroll state the column uses.
            AnimatedHDSFAButton(isScrolled, scrollState)
            // Declared last in the box, so it draws above the column, shadow and button.
            LoadingSpinner(loadingState, Modifier.fillMaxSize())

            // Keyed on the flag, so it reruns on every change; on first composition it also runs,
            // calling hide when nothing is loading.
            LaunchedEffect(key1 = isApiLoading, block = {
                if (isApiLoading) loadingState.show() else loadingState.hide()
            })
        }
    }

    // Keyed on Unit, so the dispose block runs once, when this screen leaves composition, and
    // never on recomposition. Effect.Retry is dispatched at that point.
    DisposableEffect(key1 = Unit, effect = {
        onDispose {
            // Sent from onDispose, so it happens after the screen has already left composition.
            eventBenefitTotalViewModel.dispatchIntent(Effect.Retry)
        }
    })

    // Keyed on Unit, so it runs once each time the screen enters composition; the impression
    // intent is dispatched before the six request intents.
    LaunchedEffect(key1 = Unit, block = {
        eventBenefitTotalViewModel.dispatchIntent(Effect.ImpressionTotalBraze("home"))
        requestBenefitData(eventBenefitTotalViewModel::dispatchIntent)
    })

    // This fires on every ON_RESUME, including the first one after the screen appears.
    // Effect.Filter is therefore sent alongside the initial requests and again on each return
    // to the foreground.
    LifecycleEventEffect(event = Lifecycle.Event.ON_RESUME) {
        eventBenefitTotalViewModel.dispatchIntent(Effect.Filter)
    }
}

/**
 * Wraps requestBenefitData in a remembered lambda so the retry button gets a stable callback
 * across recompositions.
 */
@Composable
fun RetryBenefitData(dispatchViewIntent: (ViewIntent) -> Unit): () -> Unit {
    // remember has no keys, so the lambda keeps the dispatchViewIntent from the first composition;
    // a different function passed later is ignored.
    return remember {
        { requestBenefitData(dispatchViewIntent) }
    }
}

// Requests the data of every benefit section.
fun requestBenefitData(dispatchViewIntent: (ViewIntent) -> Unit) {
    // Sends the six intents synchronously in this fixed order and returns nothing; the initial
    // launch and the retry button both rely on this same sequence.
    dispatchViewIntent(Effect.Sort2)
    dispatchViewIntent(Effect.Pause)
    dispatchViewIntent(Effect.Resume)
    dispatchViewIntent(Effect.Logout)
    dispatchViewIntent(Effect.Search)
    dispatchViewIntent(Effect.Exit)
}
