/*
 * Builds full-width button bars in Compose. The bar holds either a single primary button or a
 * primary/secondary pair, placed side by side or stacked. Each entry point wraps its buttons in
 * the container from withGroupPadding, and the pair entry picks a horizontal or vertical private
 * layout from the orientation argument. Each button is a Text whose modifier chain sizes it with
 * the ButtonSize layout modifier, paints it, makes it clickable and centers the label vertically.
 * Primary buttons get the primary background and surface-colored labels, and secondary ones get a
 * surface background and secondary text color.
 */
package kr.co.valrazo.designsystem.component.buttons

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.color.BackgroundColors
import app.color.BorderColors
import app.color.ColorPalette
import app.color.ColorRoles
import typography.TextTokens
import typography.textStyleOf

/**
 * button 의 orientation 을 결정하는 group 이다.
 *
 * buttonGroupType 에 따라 아래와 같이 두개의 group 을 제공한다.
 *
 * 1. HorizontalButtonGroup
 *
 * 2. VerticalButtonGroup
 */

//단독 버튼 컴포넌트
@Composable
fun HDSOneButtonGroup(
    text: String,
    buttonSize: ButtonSize,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The caller's modifier comes first in the chain, so its constraints apply outside the group's
    // width, background and padding.
    Row(modifier = withGroupPadding(modifier)) {
        // Modifier order matters here. layoutModifier sizes the button before background, so the
        // fill covers the whole button. wrapContentHeight comes last, so the label is centered
        // inside that height.
        Text(
            text = text,
            modifier = Modifier
                .fillMaxWidth()
                .then(buttonSize.layoutModifier)
                .background(color = BackgroundColors.primary)
                .clickable { onClick() }
                .wrapContentHeight(align = Alignment.CenterVertically),
            textAlign = TextAlign.Center,
            style = textStyleOf(TextTokens.buttonLabel, ColorPalette.surface),
        )
    }
}

//2개 버튼 컴포넌트
@Composable
fun HDSTwoButtonGroup(
    primaryText: String,
    secondaryText: String,
    buttonGroupType: ButtonOrientation,
    buttonSize: ButtonSize,
    onPrimaryClick: () -> Unit,
    onSecondaryClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Only HORIZONTAL gives the side-by-side layout, and every other orientation value falls
    // through to the stacked layout.
    if (buttonGroupType == ButtonOrientation.HORIZONTAL) {
        HorizontalButtonGroup(
            modifier = modifier,
            buttonSize = buttonSize,
            onPrimaryClick = onPrimaryClick,
            onSecondaryClick = onSecondaryClick,
            primaryText = primaryText,
            secondaryText = secondaryText,
        )
    } else {
        // Stacked layout, used for all non-horizontal orientations.
        VerticalButtonGroup(
            modifier = modifier,
            buttonSize = buttonSize,
            onPrimaryClick = onPrimaryClick,
            onSecondaryClick = onSecondaryClick,
            primaryText = primaryText,
            secondaryText = secondaryText,
        )
    }
}

/**
 * Side-by-side pair, with the secondary button on the left and the primary button on the right,
 * splitting the row width equally.
 */
@Composable
private fun HorizontalButtonGroup(
    modifier: Modifier,
    buttonSize: ButtonSize,
    onPrimaryClick: () -> Unit,
    onSecondaryClick: () -> Unit,
    primaryText: String,
    secondaryText: String,
){
    // The weighted children take all of the row's free width, so SpaceBetween leaves no extra gap
    // and only the spacer separates them.
    Row(
        modifier = withGroupPadding(modifier), //그룹 패딩
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ){
        // weight(1f) on both buttons divides the width left after the spacer. For example, a 360dp
        // width minus 40dp of side padding leaves 320dp, and minus the 8dp gap that gives 156dp
        // each. The outline is drawn with an 8dp rounded shape, but the background is not clipped,
        // so the fill stays rectangular.
        Text(
            text = secondaryText,
            modifier = Modifier
                .weight(1f)
                .then(buttonSize.layoutModifier)
                .background(color = ColorPalette.surface)
                .border(1.dp, BorderColors.outline, RoundedCornerShape(8.dp))
                .clickable { onSecondaryClick() }
                .wrapContentHeight(align = Alignment.CenterVertically),
            textAlign = TextAlign.Center,
            style = textStyleOf(TextTokens.buttonLabel, ColorRoles.secondaryText),
        )
        // The fixed 8dp gap is measured before the weights divide the rest.
        Spacer(modifier = Modifier.width(8.dp))
        // Same styling as the single button, but with a weighted width instead of the full width.
        Text(
            text = primaryText,
            modifier = Modifier
                .weight(1f)
                .then(buttonSize.layoutModifier)
                .background(color = BackgroundColors.primary)
                .clickable { onPrimaryClick() }
                .wrapContentHeight(align = Alignment.CenterVertically),
            textAlign = TextAlign.Center,
            style = textStyleOf(TextTokens.buttonLabel, ColorPalette.surface),
        )
    }
}

/**
 * Stacked pair, with the primary button on top and the secondary button below, each spanning the
 * full inner width.
 */
@Composable
private fun VerticalButtonGroup(
    modifier: Modifier,
    buttonSize: ButtonSize,
    onPrimaryClick: () -> Unit,
    onSecondaryClick: () -> Unit,
    primaryText: String,
    secondaryText: String,
){
    Column(
        modifier = withGroupPadding(modifier), //그룹 패딩
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = primaryText,
            modifier = Modifier
                .fillMaxWidth()
                .then(buttonSize.layoutModifier)
                .background(color = BackgroundColors.primary)
                .clickable { onPrimaryClick() }
                .wrapContentHeight(align = Alignment.CenterVertically),
            textAlign = TextAlign.Center,
            style = textStyleOf(TextTokens.buttonLabel, ColorPalette.surface),
        )
        // The fixed 8dp vertical gap between the stacked buttons.
        Spacer(modifier = Modifier.height(8.dp))
        // Unlike the horizontal secondary button, this one has no outline and shares the
        // container's surface color.
        Text(
            text = secondaryText,
            modifier = Modifier
                .fillMaxWidth()
                .then(buttonSize.layoutModifier)
                .background(color = ColorPalette.surface)
                .clickable { onSecondaryClick() }
                .wrapContentHeight(align = Alignment.CenterVertically),
            textAlign = TextAlign.Center,
            style = textStyleOf(TextTokens.buttonLabel, ColorRoles.secondaryText),
        )
    }
}

/**
 * Shared container for every group. It paints the surface color before adding padding, so the 20dp
 * side, 12dp top and 16dp bottom insets are surface-colored too.
 */
fun withGroupPadding(
    modifier: Modifier
): Modifier =
    modifier
        .fillMaxWidth()
        .wrapContentHeight()
        .background(color = ColorPalette.surface)
        .padding(start = 20.dp, end = 20.dp, top = 12.dp, bottom = 16.dp)
