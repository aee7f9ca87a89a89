/*
 * Draws a dropdown field and can tie it to a bottom sheet. The base overload stacks an optional
 * label, a tappable rounded box holding the value (or placeholder) and an arrow, and optional help
 * text, taking every colour from the field state. The sheet overload works out the shown state and
 * arrow direction from whether the sheet is showing, opens the sheet on tap, and draws the sheet
 * when content is given. The String-titled overload only wraps its title in an AnnotatedString and
 * hands everything to the sheet overload.
 */
package kr.co.valrazo.designsystem.component.dropdown

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment.Companion.CenterVertically
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import textfieldmodel.FieldState
import textfieldmodel.HelpTextType
import textfieldmodel.TitleType
import textfieldmodel.TextLabelState
import textfieldmodel.TextLabelStyle
import typography.FontFamilies
import icon.IconPainterSource
import typography.textStyle

import kr.co.valrazo.designsystem.component.buttons.ButtonOrientation as ButtonContainerLayout
import kr.co.valrazo.designsystem.component.buttons.ButtonSize
import kr.co.valrazo.designsystem.component.textfield.TextInputLabel
import kr.co.valrazo.designsystem.template.bottomSheet.BottomSheetState
import kr.co.valrazo.designsystem.template.bottomSheet.HDSBottomSheet
import kr.co.valrazo.designsystem.template.bottomSheet.rememberBottomSheetState

/**
 * Renders the field with no sheet logic: fold true shows the down arrow and false the up arrow,
 * and onClick is wired to the box's clickable with no enabled flag, so it runs in every state,
 * DISABLED included.
 */
@Composable
internal fun HDSDropdown(
    text : String,
    state: FieldState,
    modifier: Modifier = Modifier,
    title: TitleType = TitleType.None,
    titleRequirement: Boolean = false,
    titleType: TextLabelStyle = TextLabelStyle.Default,
    placeholder: String = "",
    fold: Boolean = true,
    helpText: HelpTextType = HelpTextType.None,
    onClick: () -> Unit = {}
) {

    return Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        val colors = DropdownColors()
        val fontFamilies = DropdownFontFamilies()
        // The label appears only for a Labeled title; only DISABLED dims it, so ERROR, FOCUSED and
        // the rest all show an enabled label.
        if (title is TitleType.Labeled) {
            TextInputLabel(
                text = title.text(),
                labelStyle = titleType,
                labelState = when (state) {
                    FieldState.DISABLED -> TextLabelState.Disabled
                    else -> TextLabelState.Enabled
                },
                isRequired = titleRequirement
            )
        }
        // Background and border share the 8dp corner shape so the fill stays inside the outline;
        // clickable comes before padding, so taps on the 10dp padding also count, and
        // remember(onClick) keeps one handler instance until onClick changes.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(
                    colors.fillColor(state),
                    shape = RoundedCornerShape(8.dp)
                ).border(
                    1.dp,
                    colors.borderColor(state),
                    shape = RoundedCornerShape(8.dp)
                )
                .clickable(
                    onClick = remember(onClick) { { onClick() } }
                )
                .padding(10.dp),
            verticalAlignment = CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            // The weight with fill true gives the text all width the icon leaves, keeping the icon
            // at the far end; an empty value falls back to the placeholder, while the colour
            // lookup still gets the raw text.
            Text(
                modifier = Modifier
                    .weight(1f, true),
                text = text.ifEmpty { placeholder },
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = textStyle(
                    fontFamily = FontFamilies.Default.fontFamily(),
                    color = colors.textColor(state, text)
                ),
            )
            // The arrow has no content description, so accessibility services skip it.
            Icon(
                painter = if (fold) IconPainterSource.IconResource.ArrowDownFill.painterResource() else IconPainterSource.IconResource.ArrowUpFill.painterResource(),
                contentDescription = null,
                tint = colors.iconColor(state)
            )
        }

        // Help text is drawn only for the Described type, with 4dp side padding and a colour from
        // the field state.
        if (helpText is HelpTextType.Described) {
            Text(
                modifier = Modifier.padding(horizontal = 4.dp),
                text = helpText.text(),
                style = textStyle(
                    fontFamily = fontFamilies.helpText,
                    color = colors.helperTextColor(state)
                )
            )
        }
    }
}

/**
 * Sheet-aware overload: the caller's state is only a starting point, and the state and arrow
 * actually shown follow the sheet's visibility.
 */
@Composable
internal fun HDSDropdown(
    text: String,
    state: FieldState,
    modifier: Modifier = Modifier,
    title: TitleType = TitleType.None,
    titleRequirement: Boolean = false,
    titleType: TextLabelStyle = TextLabelStyle.Default,
    placeholder: String = "",
    helpText: HelpTextType = HelpTextType.None,
    bottomSheetTitle: AnnotatedString,
    bottomSheetState: BottomSheetState = rememberBottomSheetState(),
    bottomSheetHeight: Dp? = null,
    bottomSheetButtonGroupType: ButtonContainerLayout? = null,
    bottomSheetButtonGroupSize: ButtonSize? = null,
    bottomSheetPrimaryButton: Pair<String, () -> Unit>? = null,
    bottomSheetSecondaryButton: Pair<String, () -> Unit>? = null,
    bottomSheetContent: (@Composable ColumnScope.() -> Unit)? = null,
    onClick: () -> Unit = {}
){

    // An enabled field shows as focused while the sheet is open, otherwise by whether a value is chosen
    val dropdownState =  remember(bottomSheetState.isShowing, state, text) {
        // Keyed on isShowing, state and text, so a fresh value is computed whenever any of them
        // changes; for example SELECTED with empty text gives ENABLED while the sheet is hidden
        // and FOCUSED once it shows.
        mutableStateOf(
            when (state) {
                // DISABLED and ERROR pass through unchanged even while the sheet is open.
                FieldState.DISABLED -> FieldState.DISABLED
                FieldState.ERROR -> FieldState.ERROR
                FieldState.ENABLED, FieldState.SELECTED, FieldState.FOCUSED -> {
                    if (bottomSheetState.isShowing) FieldState.FOCUSED
                    else {
                        if (text.isEmpty()) FieldState.ENABLED
                        else FieldState.SELECTED
                    }
                }
            }
        )
    }
    // True while the sheet is hidden; fed to fold, this points the arrow down when closed and up
    // when the sheet is showing.
    val dropdownExpanded = remember(bottomSheetState.isShowing) {
        mutableStateOf(!bottomSheetState.isShowing)
    }

    // Delegates drawing to the base overload with the derived state and arrow direction.
    HDSDropdown(
        text = text,
        state = dropdownState.value,
        modifier = modifier,
        title = title,
        titleRequirement = titleRequirement,
        titleType = titleType,
        placeholder = placeholder,
        fold = dropdownExpanded.value,
        helpText = helpText,
        // Opens the bottom sheet unless the field is disabled
        onClick = remember(onClick, dropdownState, bottomSheetState) {
            {
                // The caller's onClick runs first on every tap, disabled or not; only the sheet
                // opening is held back for DISABLED. Reading dropdownState.value here gives the
                // state at tap time, not the state when the lambda was built.
                onClick()
                if (dropdownState.value != FieldState.DISABLED) {
                    bottomSheetState.show()
                }
            }
        }
    )

    // The sheet is composed only when content is given; without it a tap still calls show() on the
    // sheet state, but this function draws no sheet.
    if (bottomSheetContent != null) {
        HDSBottomSheet(
            title = bottomSheetTitle,
            state = bottomSheetState,
            height = bottomSheetHeight,
            buttonGroupType = bottomSheetButtonGroupType,
            buttonGroupSize = bottomSheetButtonGroupSize,
            primaryButton = bottomSheetPrimaryButton,
            secondaryButton = bottomSheetSecondaryButton,
            content = bottomSheetContent
        )
    }

}

/**
 * Same parameters as the sheet overload except for a plain String title, which defaults to an
 * empty string.
 */
@Composable
internal fun HDSDropdown(
    text: String,
    state: FieldState,
    modifier: Modifier = Modifier,
    title: TitleType = TitleType.None,
    titleRequirement: Boolean = false,
    titleType: TextLabelStyle = TextLabelStyle.Default,
    placeholder: String = "",
    helpText: HelpTextType = HelpTextType.None,
    bottomSheetTitle: String = "",
    bottomSheetState: BottomSheetState = rememberBottomSheetState(),
    bottomSheetHeight: Dp? = null,
    bottomSheetButtonGroupType: ButtonContainerLayout? = null,
    bottomSheetButtonGroupSize: ButtonSize? = null,
    bottomSheetPrimaryButton: Pair<String, () -> Unit>? = null,
    bottomSheetSecondaryButton: Pair<String, () -> Unit>? = null,
    bottomSheetContent: (@Composable ColumnScope.() -> Unit)? = null,
    onClick: () -> Unit = {}
) {
    // Forwards every argument unchanged apart from the title, which is wrapped in an
    // AnnotatedString with no styling.
    HDSDropdown(
        text = text,
        state = state,
        modifier = modifier,
        title = title,
        titleRequirement = titleRequirement,
        titleType = titleType,
        placeholder = placeholder,
        helpText = helpText,
        bottomSheetTitle = AnnotatedString(bottomSheetTitle),
        bottomSheetState = bottomSheetState,
        bottomSheetHeight = bottomSheetHeight,
        bottomSheetButtonGroupType = bottomSheetButtonGroupType,
        bottomSheetButtonGroupSize = bottomSheetButtonGroupSize,
        bottomSheetPrimaryButton = bottomSheetPrimaryButton,
        bottomSheetSecondaryButton = bottomSheetSecondaryButton,
        bottomSheetContent = bottomSheetContent,
        onClick = onClick,
    )
}
