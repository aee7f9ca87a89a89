/*
 * Builds the screen for writing or modifying a review, driven by a Hilt-provided
 * ReviewWriteViewModel. ReviewWriteScreen collects the edit mode once and passes it, along with
 * the view model's dispatchIntent, to both TopBar and ReviewContent, so every user action flows
 * back as a ViewIntent. ReviewContent collects the view model's state flows and hands each section
 * a lambda that reads them. It also listens to the event channel and scrolls the matching section
 * into view through BringIntoViewRequesters shared between the sections and a LaunchedEffect.
 * Focus is cleared when the keyboard hides or when the background is tapped, and the close button
 * opens a bottom sheet.
 */
package kr.co.dralero.valrazo.presentation.review.view.write

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.android.awaitFrame
import kr.co.dralero.valrazo.presentation.inner_beauty.compare.view.noRippleClickable
import mvi.ViewIntent
import kr.co.dralero.valrazo.presentation.review.viewmodel.ReviewWriteViewModel
import kr.co.dralero.valrazo.presentation.review.viewmodel.ReviewWriteViewModel.TimedEvent
import kr.co.dralero.valrazo.presentation.review.viewmodel.ReviewWriteViewModel.ReviewWriteIntent.ChangeBadText
import kr.co.dralero.valrazo.presentation.review.viewmodel.ReviewWriteViewModel.ReviewWriteIntent.ChangeGoodText
import kr.co.dralero.valrazo.presentation.review.viewmodel.ReviewWriteViewModel.ReviewWriteIntent.ChangeHoneyTipText
import kr.co.dralero.valrazo.presentation.review.viewmodel.ReviewWriteViewModel.ReviewWriteIntent.ClickBack
import kr.co.dralero.valrazo.presentation.view.compose.detectImeAsState
import kr.co.valrazo.designsystem.component.divider.Divider
import kr.co.valrazo.designsystem.component.topBar.TopBarComponent
import kr.co.valrazo.designsystem.component.topBar.TopBarItem
import kr.co.valrazo.designsystem.foundation.shadow.Shadow
import kr.co.valrazo.designsystem.template.bottomSheet.rememberBottomSheetState
import app.color.ColorPalette
import shadow.ShadowDirection
import app.review.model.EditMode
import kr.co.dralero.valrazo.R
import divider.DividerOrientation
import divider.DividerThickness

/**
 * Lays out the scrollable body of the form and wires scroll events to the sections they target.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun ReviewContent(
    reviewType: () -> EditMode,
    viewModel: ReviewWriteViewModel,
    dispatchIntent: (ViewIntent) -> Unit,
) {
    // The same scroll state drives verticalScroll, the ScrollToTop event and the top-shadow check.
    val scrollState = rememberScrollState()
    // By default these flows are collected only while the lifecycle is at least STARTED.
    val reviewWriteUiState by viewModel.reviewWriteState.collectAsStateWithLifecycle()
    val pointList by viewModel.pointState.collectAsStateWithLifecycle()
    val goodText by viewModel.goodTextState.collectAsStateWithLifecycle()
    val badText by viewModel.badTextState.collectAsStateWithLifecycle()
    val honeyTip by viewModel.honeyTipState.collectAsStateWithLifecycle()
    val photoList by viewModel.photoItemsState.collectAsStateWithLifecycle()
    val ratingGuideText by viewModel.ratingGuideTextState.collectAsStateWithLifecycle()
    // Events keep being collected down to CREATED, and null is the starting value, which falls
    // through to the empty else branch. The effect below restarts only when the value changes by
    // equality, so two equal events in a row scroll only once.
    val scrollPosition by viewModel.eventChannel.collectAsStateWithLifecycle(
        initialValue = null,
        minActiveState = Lifecycle.State.CREATED,
    )

    // The composition is dropped when only the selection moved
    val onGoodTextChange: (TextFieldValue) -> Unit = remember {
        { newText ->
            val oldText = goodText.textFieldValue
            // The lambda is remembered once, but it reads goodText through its State on each call,
            // so oldText is the current value. For example, old "abc" with the cursor at 3 and new
            // "abc" with the cursor at 1 sends a null composition, while new "abcd" keeps the
            // composition.
            dispatchIntent(
                ChangeGoodText(
                    newText.copy(
                        composition = if (oldText.text == newText.text && oldText.selection != newText.selection) null else newText.composition,
                    ),
                ),
            )
        }
    }
    // Same composition rule as the good-text handler, applied to the bad-text field.
    val onBadTextChange: (TextFieldValue) -> Unit = remember {
        { newText ->
            val oldText = badText.textFieldValue
            dispatchIntent(
                ChangeBadText(
                    newText.copy(
                        composition = if (oldText.text == newText.text && oldText.selection != newText.selection) null else newText.composition,
                    ),
                ),
            )
        }
    }
    // Same composition rule, applied to the honey tip field.
    val onHoneyTipChange: (TextFieldValue) -> Unit = remember {
        { newText ->
            val oldText = honeyTip.textFieldValue
            dispatchIntent(
                ChangeHoneyTipText(
                    newText.copy(
                        composition = if (oldText.text == newText.text && oldText.selection != newText.selection) null else newText.composition,
                    ),
                ),
            )
        }
    }

    // Each requester is remembered so the instance attached to a section is the same one the
    // scroll effect calls.
    val productViewHeight = remember {
        BringIntoViewRequester()
    }
    val ratingViewHeight = remember {
        BringIntoViewRequester()
    }
    val recommendViewHeight = remember {
        BringIntoViewRequester()
    }
    val goodTextViewHeight = remember {
        BringIntoViewRequester()
    }
    val badTextViewHeight = remember {
        BringIntoViewRequester()
    }

    // Each scroll event maps to exactly one requester; a section without a requester cannot be
    // scrolled to by an event.
    LaunchedEffect(key1 = scrollPosition) {
        when (scrollPosition) {
            is TimedEvent.ScrollToProduct -> {
                productViewHeight.bringIntoView()
            }

            is TimedEvent.ScrollToRating -> {
                ratingViewHeight.bringIntoView()
            }

            is TimedEvent.ScrollToRecommended -> {
                recommendViewHeight.bringIntoView()
            }

            is TimedEvent.ScrollToGoodText -> {
                goodTextViewHeight.bringIntoView()
            }

            is TimedEvent.ScrollToBadText -> {
                badTextViewHeight.bringIntoView()
            }

            is TimedEvent.ScrollToTop -> {
                // Top is reached by setting the scroll offset to 0, not through a requester.
                scrollState.scrollTo(0)
            }

            else -> {}
        }
    }

    Box(
        Modifier.fillMaxSize(),
    ) {
        // derivedStateOf makes the Box react only when canScrollBackward flips, which happens once
        // the offset leaves 0, rather than on every scrolled pixel.
        val scrollEnabled by remember {
            derivedStateOf {
                scrollState.canScrollBackward
            }
        }
        Column(
            Modifier
                .fillMaxWidth()
                .verticalScroll(scrollState),
        ) {
            // Sections receive lambdas, so each one reads the state it needs when it is called.
            ReviewWriteProductInfo(
                { reviewWriteUiState.isEditable },
                { reviewWriteUiState.productInfo },
            )

            ReviewWriteBlindReason({ reviewWriteUiState.isModify })

            ReviewWriteProduct(
                productViewHeight,
                dispatchIntent,
                { reviewWriteUiState.isModify },
                { reviewWriteUiState.product },
            )

            ReviewWriteRatingBar(
                ratingViewHeight,
                { reviewWriteUiState.rating },
                { ratingGuideText },
                dispatchIntent,
            )

            // The recommend section gets its requester as a parameter, as the product and rating
            // sections do.
            ReviewWriteRecommend(recommendViewHeight, { reviewWriteUiState.isRecommended }, dispatchIntent)

            Divider(DividerThickness.THICK, DividerOrientation.HORIZONTAL)

            // The photo section receives both the point list and the photo list.
            ReviewWritePhotoUpload(
                { pointList },
                { photoList },
                dispatchIntent,
            )

            // The requester is attached through the modifier so that ScrollToGoodText can reach
            // this field.
            ReviewWriteInput(
                modifier = Modifier.bringIntoViewRequester(goodTextViewHeight),
                icon = SmileFillIcon,
                iconColor = ColorPalette.positive,
                title = stringResource(R.string.review_write_input_title_good_text),
                placeholder = stringResource(R.string.review_write_input_placeholder_good_text),
                inputText = { goodText },
                onValueChange = onGoodTextChange,
                dispatchIntent = dispatchIntent,
            )
            // The requester is attached through the modifier so that ScrollToBadText can reach
            // this field.
            ReviewWriteInput(
                modifier = Modifier.bringIntoViewRequester(badTextViewHeight),
                icon = FrowningFillIcon,
                iconColor = ColorPalette.negative,
                title = stringResource(R.string.review_write_input_title_bad_text),
                placeholder = stringResource(R.string.review_write_input_placeholder_bad_text),
                inputText = { badText },
                onValueChange = onBadTextChange,
                dispatchIntent = dispatchIntent,
            )

            // No requester is attached, so no event scrolls to the honey tip field.
            ReviewWriteInput(
                icon = PinnedFillIcon,
                iconColor = ColorPalette.tip,
                title = stringResource(R.string.review_write_input_title_honey_tip),
                placeholder = stringResource(R.string.review_write_input_placeholder_honey_tip),
                inputText = { honeyTip },
                onValueChange = onHoneyTipChange,
                dispatchIntent = dispatchIntent,
            )

            // The guide is passed as a plain value, so reading it here ties this composable to
            // reviewWriteUiState.
            ReviewWriteGuide(reviewWriteUiState.guide)

            // The call-to-action receives the edit mode as a lambda and dispatches through the
            // same intent channel.
            ReviewWriteCta(reviewType, dispatchIntent)
        }

        // Drawn after the Column inside the Box, so the shadow sits on top of the content once the
        // list has scrolled down.
        if (scrollEnabled) {
            Shadow(ShadowDirection.TOP)
        }
    }
}

/**
 * Entry composable. It owns focus handling, and the top bar and the body share a single view
 * model.
 */
@Composable
fun ReviewWriteScreen(
    modifier: Modifier = Modifier,
    viewModel: ReviewWriteViewModel = hiltViewModel(),
) {
    val focusManager = LocalFocusManager.current
    val isImePresent by detectImeAsState()
    // The lambda is remembered once and keeps the focus manager from the first composition.
    val onClearFocus: () -> Unit = remember { { focusManager.clearFocus() } }

    // Clears focus once the keyboard is no longer showing
    LaunchedEffect(isImePresent) {
        // The effect restarts on each keyboard change, and the check waits one frame. A change
        // within that frame cancels the pending check.
        awaitFrame()
        if (!isImePresent) onClearFocus()
    }

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(ColorPalette.background)
            .noRippleClickable(onClearFocus),
    ) {
        // The edit mode is collected once and passed as a lambda to both the top bar and the body.
        val reviewType by viewModel.reviewType.collectAsStateWithLifecycle()
        TopBar(reviewType = { reviewType }, dispatchIntent = viewModel::dispatchIntent)
        ReviewContent(reviewType = { reviewType }, viewModel = viewModel, dispatchIntent = viewModel::dispatchIntent)
    }
}

/**
 * Top bar with back and close actions. It also owns the bottom sheet that the close action opens.
 */
@Composable
private fun TopBar(reviewType: () -> EditMode, dispatchIntent: (ViewIntent) -> Unit) {
    // This sheet state is shared by the close button and the sheet rendered below.
    val sheetState = rememberBottomSheetState()
    val keyboardController = LocalSoftwareKeyboardController.current

    val backButton = remember {
        // Back does not navigate directly; it sends ClickBack to the view model.
        TopBarItem.Button.Back(onClick = { dispatchIntent(ClickBack) })
    }
    val closeButton = remember {
        // The keyboard controller can be null, so hiding the keyboard is skipped in that case
        // before the sheet is shown.
        TopBarItem.Button.Close(
            onClick = {
                keyboardController?.hide()
                sheetState.show()
            },
        )
    }

    // MODIFY shows the modify title, and any other EditMode shows the write title.
    val title = if (reviewType() == EditMode.MODIFY) {
        stringResource(R.string.modify_review)
    } else {
        stringResource(R.string.write_review)
    }

    TopBarComponent(
        navigationItem = backButton,
        title = TopBarItem.Title.Text(title),
        actionItem = closeButton,
    )
    // The sheet is composed here, so it stays tied to the state that the close button shows.
    ReviewWriteBottomSheet(sheetState = sheetState)
}
