/*
 * Draws a one-row search bar with back and home icons, then a rounded field holding the text
 * input, an optional clear icon and a search icon. The bar keeps no text state of its own. The
 * caller passes inputText in and gets each edit back through onInputTextChange, so it must feed
 * the new value back in for typing to appear. A search starts either from the search icon or from
 * the keyboard's search action, and both pass the current inputText. ShowIcon and ShowInput are
 * the pieces HDSSearchBar puts together.
 */
package kr.co.valrazo.designsystem.component.searchBar

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import kr.co.valrazo.designsystem.extentions.getTextDp
import kr.co.valrazo.designsystem.extentions.noRippleClickable
import icon.IconPainterSource
import typography.Typography
import typography.textStyleOf
import app.color.ColorPalette
import app.color.ColorRoles
import kr.co.dralero.valrazo.R

/**
 * The caller sets hasDeleteIcon separately from inputText, so the clear icon can show even over an
 * empty field. onInputClear only notifies the caller and does not empty the text itself.
 */
@Suppress("DEPRECATION_ERROR")
@Composable
fun HDSSearchBar(
    placeholder: String = "",
    inputText: String = "",
    hasDeleteIcon: Boolean = false,
    onBackClick: () -> Unit = {},
    onHomeClick: () -> Unit = {},
    onInputTextChange: (String) -> Unit = {},
    onSearchClick: (String) -> Unit = {},
    onInputClear: () -> Unit = {},
    onFocusChanged: (Boolean) -> Unit = {}
) {
    // The bar is 56dp tall with 16dp side padding. The inner field row fills the width left after
    // the two 44dp icons and the 8dp spacer.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .background(ColorPalette.surface())
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Each ShowIcon takes a fixed 44dp square, so the two icons use 88dp before the spacer.
        ShowIcon(hdsIcon = IconPainterSource.IconResource.Left, onClick = onBackClick)
        ShowIcon(IconPainterSource.IconResource.HomeInactive, onHomeClick)

        Spacer(modifier = Modifier.width(8.dp))

        // The field is 40dp tall, padded 16dp at the start and 12dp at the end. Inside it,
        // weight(1f) lets the input take whatever width the clear and search icons leave.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(40.dp)
                .background(ColorPalette.neutral(), RoundedCornerShape(8.dp))
                .padding(
                    start = 16.dp,
                    end = 12.dp
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Input
            ShowInput(
                modifier = Modifier.weight(1f),
                inputText = inputText,
                placeholder = placeholder,
                onInputTextChange = onInputTextChange,
                onSearchClick = onSearchClick,
                onFocusChanged = onFocusChanged
            )

            // Delete
            if (hasDeleteIcon) {
                // noRippleClickable gives the clear icon no ripple, unlike the back, home and
                // search icons.
                Icon(
                    painter = painterResource(id = IconPainterSource.IconResource.DeleteCircleFill.iconRes),
                    contentDescription = null,
                    modifier = Modifier
                        .noRippleClickable(onClick = onInputClear),
                    tint = ColorPalette.muted()
                )

                // This gap exists only while the clear icon is shown, so without it the search
                // icon sits right after the input.
                Spacer(modifier = Modifier.width(8.dp))
            }

            // Search
            val interactionSource = remember { MutableInteractionSource() }

            // The search icon is disabled while inputText is empty, so a tap never sends an empty
            // query. The keyboard search action in ShowInput has no such check. The 12dp ripple
            // radius is half of the 24dp icon.
            Icon(
                painter = painterResource(id = R.drawable.ic_search),
                contentDescription = null,
                modifier = Modifier
                    .clickable(
                        interactionSource = interactionSource,
                        indication = rememberRipple(bounded = false, radius = 12.dp),
                        enabled = inputText.isNotEmpty(),
                        onClick = { onSearchClick(inputText) }
                    )
                    .size(24.dp),
                tint = ColorPalette.primary()
            )
        }
    }
}

/**
 * The 44dp clickable area minus 10dp padding on each side leaves a 24dp drawn icon. The unbounded
 * 22dp ripple spans the whole 44dp touch target.
 */
@Suppress("DEPRECATION_ERROR")
@Composable
fun ShowIcon(
    hdsIcon: IconPainterSource.IconResource,
    onClick: () -> Unit
) {
    // The interaction source is remembered so it survives recomposition.
    val interactionSource = remember { MutableInteractionSource() }

    Icon(
        painter = painterResource(id = hdsIcon.iconRes),
        contentDescription = null,
        modifier = Modifier
            .clickable(
                interactionSource = interactionSource,
                indication = rememberRipple(bounded = false, radius = 22.dp),
                onClick = {
                    onClick()
                }
            ).size(44.dp).padding(10.dp),
        tint = ColorPalette.neutral()
    )
}

/**
 * The placeholder and the text field overlap in a Box, and the placeholder is drawn first, so it
 * sits behind the field.
 */
@Composable
fun ShowInput(
    modifier: Modifier,
    inputText: String,
    placeholder: String,
    onInputTextChange: (String) -> Unit,
    onSearchClick: (String) -> Unit,
    onFocusChanged: (Boolean) -> Unit
) {
    Box(modifier = modifier) {
        // The placeholder appears only while inputText is empty and disappears on the first
        // character the caller feeds back.
        if (inputText.isEmpty()) {
            // The placeholder uses fixed 14 and 21 sizes through getTextDp rather than
            // Typography.body(), which the field uses, so the two styles can differ.
            Text(
                text = " $placeholder", // leading blank before the placeholder
                color = ColorPalette.muted(),
                fontSize = getTextDp(14),
                fontStyle = FontStyle.Normal,
                fontWeight = FontWeight.Normal,
                lineHeight = getTextDp(21),
                style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = true))
            )
        }

        // The value comes only from inputText, so if the caller ignores onInputTextChange, the
        // field keeps showing the old text. singleLine together with ImeAction.Search makes the
        // keyboard offer a search key, which calls onSearchClick with inputText even when it is
        // empty.
        BasicTextField(
            value = inputText,
            onValueChange = onInputTextChange,
            modifier = Modifier
                .fillMaxWidth()
                .onFocusChanged {
                    // This fires on both gaining and losing focus and passes the new state.
                    onFocusChanged(it.isFocused)
                },
            textStyle = textStyleOf(Typography.body(), ColorRoles.text()),
            singleLine = true,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            keyboardActions = KeyboardActions(onSearch = { onSearchClick(inputText) }),
            cursorBrush = SolidColor(ColorPalette.cursor())
        )
    }
}
