/*
 * Builds a text-input label as one row: an optional tinted icon, the label text, and an optional
 * requirement asterisk. The label and asterisk take their colors from a color helper keyed by the
 * enabled or disabled state. The icon's tint comes from the label type instead. A preview
 * composable stacks the main combinations.
 */
package kr.co.valrazo.designsystem.component.textfield

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import textfieldmodel.TextLabelState
import textfieldmodel.TextLabelType
import icon.HDSIcons
import typography.HDSTypography
import typography.toTextStyle
import app.color.ColorRoles

@Composable
fun HDSTextInputLabel(
    text: String,
    modifier: Modifier = Modifier,
    type: TextLabelType = TextLabelType.None,
    state: TextLabelState = TextLabelState.Enabled,
    requirement: Boolean = false
) {
    // One color helper serves both texts, so the title and the asterisk always follow the same
    // state.
    val figmaTextStyle = TextInputLabelColors()
    Row(
        modifier = modifier
    ) {
        // Only the Icon variant carries a painter and a tint. For other types, such as the default
        // None, no icon is drawn and the text starts at the row's leading edge.
        if (type is TextLabelType.Icon) {
            Image(
                painter = type.iconPainterSource.painterResource(),
                contentDescription = "icon",
                modifier = Modifier
                    .size(20.dp)
                    .padding(end = 4.dp),
                colorFilter = type.iconTintColor?.let {
                    ColorFilter.tint(
                        color = it
                    )
                }
            )
        }
        Text(
            text = text,
            style = HDSTypography.inputLabel.toTextStyle(
                color = figmaTextStyle.titleColor(state)
            )
        )
        // The asterisk appears only when requirement is true, with 4dp of space after the label
        // text.
        if (requirement) {
            Text(
                text = "*",
                modifier = Modifier
                    .padding(start = 4.dp),
                style = HDSTypography.requirementMark.toTextStyle(
                    color = figmaTextStyle.requirementColor(state)
                )
            )
        }
    }
}

@PreviewLightDark
@Composable
fun PreviewTextInputLabel() {
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        HDSTextInputLabel(
            text = "타이틀",
            type = TextLabelType.Icon(
                iconPainterSource = HDSIcons.IconResource.SmileFill,
                iconTintColor = ColorRoles.accent
            ),
            requirement = true
        )
        HDSTextInputLabel(
            text = "타이틀",
            type = TextLabelType.Icon(
                iconPainterSource = HDSIcons.CheckboxIcon.CheckboxSelected
            )
        )
        HDSTextInputLabel(
            text = "타이틀",
            requirement = true
        )
        HDSTextInputLabel(
            text = "타이틀"
        )
        HDSTextInputLabel(
            text = "타이틀",
            state = TextLabelState.Disabled,
            requirement = true
        )
        HDSTextInputLabel(
            text = "타이틀",
            state = TextLabelState.Disabled
        )
        // The three-line text shows where the icon and asterisk sit beside a tall label. Row
        // aligns its children to the top by default.
        HDSTextInputLabel(
            text = "텍스트\n길어질경우 대비해서\n위쪽 정렬이 맞습니다",
            type = TextLabelType.Icon(
                iconPainterSource = HDSIcons.WrinkleIcon.FunctionalWrinkle
            ),
            requirement = true
        )
    }
}
