/*
 * Shows a product-detail review block of effect feelings for one selected product. The feelings
 * are loaded through the view model and the block can expand to show each feeling's supporting
 * items. EffectFeelingSection dispatches a fetch for the product and collects the view model's
 * effectFeelings state. It draws the whole block only while that list is non-empty. The collapsed
 * view shows a summary message, and expanding adds one EffectFeelingEvidence block for each
 * feeling that has items. Optional callbacks report impressions, help taps, expands and collapses
 * to the caller.
 */
package kr.co.dralero.valrazo.presentation.productdetail.view.review.effectfeeling

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import buttonmodel.TextButtonIcon
import buttonmodel.ButtonVariant as ButtonPriority
import buttonmodel.TextButtonSize
import buttonmodel.ActionButtonState as ButtonState3
import app.color.BackgroundColors
import app.color.ColorRoles
import divider.DividerOrientation
import divider.DividerThickness
import kr.co.dralero.valrazo.domain.shopping.usecase.ReviewProductEntity
import kr.co.dralero.valrazo.presentation.productdetail.viewmodel.FetchEffectFeelings
import kr.co.dralero.valrazo.presentation.productdetail.viewmodel.ProductDetailViewModel
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.unit.impression as impressionTracking
import kr.co.valrazo.designsystem.component.button.HDSTextButton
import kr.co.valrazo.designsystem.component.divider.HDSDivider
import kr.co.valrazo.designsystem.component.title.SectionTitle
import kr.co.valrazo.designsystem.foundation.spacing.Spacing
import kr.co.valrazo.designsystem.foundation.spacing.SpacingToken
import kr.co.valrazo.designsystem.template.bottomSheet.rememberBottomSheetState
import icon.IconPainterSource
import kr.co.dralero.valrazo.R
import review.EffectFeeling
import typography.AppTypography
import typography.textStyleOf

@Composable
fun EffectFeelingSection(
    viewModel: ProductDetailViewModel = hiltViewModel(),
    selectedProduct: ReviewProductEntity?,
    onImpression: (() -> Unit)? = null,
    onHelpClick: (() -> Unit)? = null,
    onExpand: (() -> Unit)? = null,
    onCollapse: (() -> Unit)? = null
) {
    // Returns before any effect or remembered state is created, so a null product neither fetches
    // nor draws anything.
    if (selectedProduct == null) return

    // Keyed on selectedProduct, so the fetch is dispatched again only when a product that is not
    // equal to the last one is passed, not on every recomposition.
    LaunchedEffect(selectedProduct) {
        viewModel.dispatch(FetchEffectFeelings(selectedProduct))
    }

    // Keyed on the product as well, so switching to another product always starts collapsed.
    var expanded by remember(selectedProduct) { mutableStateOf(false) }

    // Impressions are only tracked while the section is collapsed.
    val impressionModifier = if (expanded) {
        Modifier
    } else {
        Modifier.impressionTracking(selectedProduct) { onImpression?.invoke() }
    }

    val effectFeelings by viewModel.effectFeelings.collectAsStateWithLifecycle()

    // No enter or exit transition, so the block appears and disappears at once. An empty list
    // hides everything, the closing divider included.
    AnimatedVisibility(
        visible = effectFeelings.isNotEmpty(),
        enter = EnterTransition.None,
        exit = ExitTransition.None
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(BackgroundColors.background)
                .then(impressionModifier),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacing(SpacingToken.SPACING_48)

            // The help icon both reports the tap and opens this sheet.
            // EffectFeelingHelpBottomSheet receives the same state object, so show() here is what
            // makes it appear.
            val bottomSheetState = rememberBottomSheetState()
            SectionTitle(
                text = stringResource(R.string.effect_feeling_title),
                iconRes = IconPainterSource.IconResource.QuestionMarkLine.iconRes,
                onIconClick = {
                    onHelpClick?.invoke()
                    bottomSheetState.show()
                }
            )
            EffectFeelingHelpBottomSheet(bottomSheetState)

            Spacing(SpacingToken.SPACING_16)

            // The summary message is drawn whether or not the section is expanded. Only the
            // evidence below depends on expanded.
            EffectFeelingMessage(
                selectedProduct,
                effectFeelings,
                Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
            )

            // The evidence grows downward from its top edge while fading in, and shrinks back
            // toward the top edge when collapsed.
            AnimatedVisibility(
                visible = expanded,
                enter = fadeIn() + expandVertically(expandFrom = Alignment.Top),
                exit = shrinkVertically(shrinkTowards = Alignment.Top) + fadeOut()
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                ) {
                    // Feelings with no items are skipped, so no title is shown without chips under
                    // it.
                    effectFeelings
                        .filter { it.items.isNotEmpty() }
                        .forEach { EffectFeelingEvidence(it) }
                }
            }

            // Uses the same predicate as the filter above. If every feeling has empty items,
            // expanding would reveal nothing, so the toggle button is left out.
            val hasEffectFeelings = effectFeelings.any { it.items.isNotEmpty() }
            if (hasEffectFeelings) {
                val expandLabel = if (expanded) {
                    R.string.collapse
                } else {
                    R.string.effect_feeling_expand
                }
                val expandIcon = if (expanded) {
                    IconPainterSource.IconResource.ArrowUpFill
                } else {
                    IconPainterSource.IconResource.ArrowDownFill
                }
                // onClick flips expanded first and then picks the callback from the new value. A
                // click while collapsed calls onExpand, and a click while expanded calls
                // onCollapse.
                HDSTextButton(
                    text = stringResource(expandLabel),
                    priority = ButtonPriority.Secondary,
                    size = TextButtonSize.M,
                    state = ButtonState3.Enabled,
                    modifier = Modifier.padding(20.dp),
                    icon = TextButtonIcon.Backward(expandIcon),
                    onClick = {
                        expanded = !expanded
                        if (expanded) {
                            onExpand?.invoke()
                        } else {
                            onCollapse?.invoke()
                        }
                    }
                )
            }

            // The button's own 20dp padding adds to the 28 here. Without a button the 48 mirrors
            // the top spacing. For example, two feelings that both have empty items give no button
            // and 48 below the message.
            Spacing(
                if (hasEffectFeelings) SpacingToken.SPACING_28 else SpacingToken.SPACING_48
            )

            // A thick horizontal divider closes the section and separates it from the content that
            // follows.
            HDSDivider(DividerThickness.THICK, DividerOrientation.HORIZONTAL)
        }
    }
}

/**
 * Draws one feeling as a title followed by a vertical stack of chips, one chip per item.
 */
@Composable
private fun EffectFeelingEvidence(
    effectFeeling: EffectFeeling,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
    ) {
        Spacing(SpacingToken.SPACING_16)
        SectionTitle(effectFeeling.title)
        Spacing(SpacingToken.SPACING_16)

        // In each chip, the 20dp padding sits outside the rounded card background and the 8dp
        // padding sits inside it. wrapContentWidth sizes the card to its icon and text. An 8dp
        // spacer follows every chip, the last one included.
        effectFeeling.items.forEach { item ->
            Row(
                modifier = Modifier
                    .padding(horizontal = 20.dp)
                    .wrapContentWidth()
                    .wrapContentHeight()
                    .background(BackgroundColors.card, RoundedCornerShape(8.dp))
                    .padding(8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A null contentDescription makes accessibility services skip the icon, leaving
                // the text to describe the item. Color.Unspecified keeps the drawable's own colors
                // instead of tinting it.
                Icon(
                    painter = painterResource(item.type.icon),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = Color.Unspecified
                )
                Text(
                    text = item.text,
                    style = textStyleOf(AppTypography.caption, ColorRoles.highlight())
                )
            }
            Spacing(SpacingToken.SPACING_8)
        }
    }
}
