/*
 * Shows a bottom snackbar in a Popup, with an optional leading icon, up to two lines of white text
 * and an optional action label. HDSSnackBar places the popup through SnackBarPosition, which is
 * rebuilt when the keyboard state, top inset or bottom margin changes. It animates the SnackBar
 * row in and out from the visibility that the passed state reports. detectImeAsState supplies the
 * keyboard state from a global layout listener on the hosting view.
 */
package kr.co.valrazo.designsystem.component.snackbar

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.VisibilityThreshold
import androidx.compose.animation.core.spring
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import kr.co.valrazo.designsystem.extentions.dpToPx
import kr.co.valrazo.designsystem.extentions.dpToSp
import palette.actionTextColor
import typography.TextStyleTokens
import typography.toTextStyle

/**
 * Only state.getVisible() controls visibility. The popup ignores back presses and outside taps, so
 * hiding must go through that state.
 */
@Composable
fun HDSSnackBar(
    text: String,
    actionButtonText: String? = null,
    icon: SnackbarStyle? = null,
    state: PermissionSnackBarState = rememberNewPermissionSnackBarState(),
    bottomMargin: Dp = 0.dp,
    actionButtonClick: () -> Unit = {},
) {
    // This value is read only as a remember key below, so showing or hiding the keyboard rebuilds
    // the position provider and makes the popup place itself again.
    val isImeShowing by detectImeAsState()
    // The bar always keeps at least 24dp above the bottom. A bottomMargin of 16dp gives the
    // provider 40dp converted to pixels and truncated to an Int.
    val bottomMarginPx = (24.dp + bottomMargin).dpToPx().toInt()
    // Falls back to 0 when the view has no root window insets yet.
    val windowInsetsTop = (LocalView.current.rootWindowInsets?.systemWindowInsetTop) ?: 0
    val snackBarPosition = remember(isImeShowing, windowInsetsTop, bottomMarginPx) {
        SnackBarPosition(windowInsetsTop, bottomMarginPx)
    }
    // Used as the slide-in start offset, so the bar enters from a full screen height below its
    // resting place.
    val screenHeightPx = with(LocalDensity.current) {
        LocalConfiguration.current.screenHeightDp.dp.toPx()
    }

    Popup(
        popupPositionProvider = snackBarPosition,
        properties = PopupProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            clippingEnabled = true,
        ),
    ) {
        // Entry fades and slides with a spring whose dampingRatio of 1f gives no overshoot. Exit
        // only fades, without sliding.
        AnimatedVisibility(
            visible = state.getVisible(),
            enter = fadeIn(
                animationSpec = spring(stiffness = 50f),
            ) + slideInVertically(
                animationSpec = spring(
                    dampingRatio = 1f,
                    stiffness = 200f,
                    visibilityThreshold = IntOffset.VisibilityThreshold,
                ),
                initialOffsetY = { screenHeightPx.toInt() },
            ),
            exit = fadeOut(
                animationSpec = spring(stiffness = 200f),
            ),
        ) {
            SnackBar(
                icon = icon,
                text = text,
                actionButtonText = actionButtonText,
                actionButtonClick = actionButtonClick,
            )
        }
    }
}

@Composable
private fun SnackBar(
    icon: SnackbarStyle?,
    text: String,
    actionButtonText: String?,
    actionButtonClick: () -> Unit,
) {
    // The first padding comes before the background, which leaves 20dp gaps at the sides. The
    // later 12dp padding sits inside the rounded, partly transparent black box.
    Row(
        modifier = Modifier
            .padding(start = 20.dp, end = 20.dp)
            .fillMaxWidth()
            .heightIn(min = 44.dp)
            .background(
                color = Color(0xB2000000),
                shape = RoundedCornerShape(8.dp),
            )
            .padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.Start),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (icon != null) {
            TypeIcon(icon)
        }
        // weight(1f) gives the text all the width the icon and button leave, which keeps the
        // button at the end of the row.
        SnackBarText(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            text = text,
        )
        // An empty label is treated like null, so no blank tappable box is drawn.
        if (!actionButtonText.isNullOrEmpty()) {
            ActionButton(
                text = actionButtonText,
                onClick = actionButtonClick,
            )
        }
    }
}

@Composable
private fun TypeIcon(type: SnackbarStyle) {
    Icon(
        painter = painterResource(id = type.drawable),
        contentDescription = null,
        modifier = Modifier.size(20.dp),
        tint = Color(type.tint_0d7_KjU.toULong()),
    )
}

@Composable
private fun SnackBarText(
    modifier: Modifier = Modifier,
    text: String,
) {
    Box(modifier = modifier) {
        Text(
            text = text,
            color = Color.White,
            fontSize = 12.dpToSp(),
            maxLines = 2,
            style = TextStyle(
                platformStyle = PlatformTextStyle(includeFontPadding = true),
            ),
        )
    }
}

@Composable
private fun ActionButton(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit,
) {
    Box(
        modifier = modifier
            .clickable(
                onClick = onClick,
            )
            .padding(start = 4.dp, end = 4.dp),
    ) {
        Text(
            text = text,
            color = actionTextColor,
            style = TextStyleTokens.label.toTextStyle(),
        )
    }
}

@Composable
private fun detectImeAsState(): State<Boolean> {
    // The layout listener writes isShowing. imeState wraps it in derivedStateOf, so callers
    // receive a read-only State.
    val isShowing = remember { mutableStateOf(false) }
    val imeState = remember { derivedStateOf { isShowing.value } }
    // The keyboard counts as shown once it hides more than 15% of the root view.
    fun calculateKeyboardOpen(activityRootView: View, isShowing: MutableState<Boolean>) {
        val rect = Rect().also { activityRootView.getWindowVisibleDisplayFrame(it) }
        // This gap is the part of the root view below the visible frame. For example, a root
        // height of 2000px with a visible bottom of 1400px gives 600px, which is above the 300px
        // threshold, so the keyboard counts as shown. A 120px bottom bar alone stays below the
        // threshold.
        val heightDiff = activityRootView.rootView.height - rect.bottom
        val factor = 0.15
        isShowing.value = heightDiff > activityRootView.rootView.height * factor
    }
    val view = LocalView.current
    // Keyed on the view, so a new view gets its own listener, and onDispose removes the old one
    // once the composable leaves.
    DisposableEffect(key1 = view) {
        val listener =
            ViewTreeObserver.OnGlobalLayoutListener { calculateKeyboardOpen(view, isShowing) }
        view.viewTreeObserver.addOnGlobalLayoutListener(listener)
        onDispose {
            view.viewTreeObserver.removeOnGlobalLayoutListener(listener)
        }
    }
    // Reads false until the first layout pass after the listener is added.
    return imeState
}
