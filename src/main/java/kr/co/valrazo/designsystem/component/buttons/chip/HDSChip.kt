/*
 * Renders a clickable chip as a centered row: an optional left icon, the label, then an optional
 * right icon. The first overload packs its loose arguments into HDSChipProperties and a
 * ChipHighlight and hands them to the second. The second takes the right icon from the chip type,
 * picks a color set from the state and draws the row. buildHighlightedText colors the first match
 * of a target inside the label and is used only while the chip is enabled or selected.
 */
package kr.co.valrazo.designsystem.component.buttons.chip

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import app.color.ColorRoles
import icon.IconPainterSource
import typography.toTextStyle

@Composable
fun HDSChip(
    chipText: String,
    modifier: Modifier = Modifier,
    leftIcon: IconPainterSource? = null,
    endIcon: IconPainterSource? = null,
    highlightText: String = "",
    chipStyle: ChipColor = ChipColor.Default,
    chipSize: ChipSize = ChipSize.Default,
    chipState: ChipState = ChipState.ENABLED,
    chipClick: () -> Unit = {},
) {
    // This overload always uses ChipType.Default, so the Trigger arrow never applies here, and
    // endIcon becomes rightIcon. highlightText is always wrapped, so the highlight path runs
    // whenever the chip is enabled or selected.
    HDSChip(
        properties = HDSChipProperties(
            type = ChipType.Default,
            style = chipStyle,
            size = chipSize,
            state = chipState,
            leftIcon = leftIcon,
            rightIcon = endIcon,
        ),
        text = chipText,
        modifier = modifier,
        highlightText = ChipHighlight(highlightText, ColorRoles.highlightText),
        chipClick = chipClick,
    )
}

@Composable
fun HDSChip(
    properties: HDSChipProperties,
    text: String,
    modifier: Modifier = Modifier,
    highlightText: ChipHighlight? = null,
    chipClick: () -> Unit = {},
) {
    val state = properties.state
    val style = properties.style
    val size = properties.size
    val leftIcon = properties.leftIcon
    // Trigger chips always show a dropdown arrow on the right.
    val rightIcon = when (properties.type) {
        ChipType.Trigger -> IconPainterSource.IconResource.ArrowDownFill
        else -> properties.rightIcon
    }

    // The chosen color set supplies the modifier, content color and typography used below, so the
    // chip's whole look follows its state.
    val color = when (state) {
        ChipState.ENABLED -> style.enabled
        ChipState.SELECTED -> style.selected
        ChipState.DISABLED -> style.disabled
    }

    // clickable comes first, so in Compose it wraps whatever color.modifier and size.modifier add.
    // Disabled chips keep their look but ignore taps.
    val updatedModifier = modifier
        .clickable(
            enabled = state != ChipState.DISABLED,
            onClick = { chipClick() },
        )
        .then(color.modifier)
        .then(size.modifier)

    Row(
        modifier = updatedModifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (leftIcon != null) {
            // Only IconResource icons are tinted with the content color and other icon sources
            // keep their own colors, while the right icon is always tinted.
            Image(
                painter = painterResource(leftIcon.getIconRes()),
                contentDescription = null,
                modifier = Modifier
                    .size(16.dp),
                colorFilter = if (leftIcon is IconPainterSource.IconResource) ColorFilter.tint(color.contentColor) else null,
            )
            Spacer(modifier = Modifier.size(2.dp))
        }

        // Disabled chips always show plain text, even when a highlight is given.
        if (highlightText != null && (state == ChipState.ENABLED || state == ChipState.SELECTED)) {
            Text(
                text = buildHighlightedText(
                    sourceString = text,
                    target = highlightText.text,
                    highLightColor = highlightText.color,
                ),
                color = color.contentColor,
                style = color.typography.toTextStyle(),
            )
        } else {
            Text(
                text = text,
                color = color.contentColor,
                style = color.typography.toTextStyle(),
            )
        }

        if (rightIcon != null) {
            Spacer(modifier = Modifier.size(2.dp))
            Image(
                painter = painterResource(rightIcon.getIconRes()),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                colorFilter = ColorFilter.tint(color.contentColor),
            )
        }
    }
}

/**
 * Splits sourceString around the first match of target and colors only that match, so later
 * repeats stay plain. For "a-b-b" with target "b", index 2 gives "a-" plain, "b" colored and "-b"
 * plain.
 */
internal fun buildHighlightedText(
    sourceString: String,
    target: String,
    highLightColor: Color,
): AnnotatedString {
    return when {
        // Target not present: show the text without highlighting.
        sourceString.indexOf(string = target) < 0 -> AnnotatedString(sourceString)
        // When the target starts the string, the colored target comes first and the rest follows
        // plain. If the target equals the whole string, the rest is empty.
        sourceString.indexOf(string = target) == 0 -> {
            val highlight = sourceString.substring(startIndex = target.length, endIndex = sourceString.length)

            buildAnnotatedString {
                withStyle(style = SpanStyle(color = highLightColor)) {
                    append(target)
                }

                append(highlight)
            }
        }
        (sourceString.indexOf(string = target) + target.length) == sourceString.length -> {
            // When the target ends the string, take "Hello world" with "world": index 6 plus
            // length 5 equals 11, the full length, so "Hello " stays plain before the colored
            // target.
            val highlight = sourceString.substring(startIndex = 0, endIndex = sourceString.indexOf(string = target))
            buildAnnotatedString {
                append(highlight)

                withStyle(style = SpanStyle(color = highLightColor)) {
                    append(target)
                }
            }
        }
        else -> {
            // When the target sits inside the string, the text before it comes first, then the
            // colored target, then the text after it.
            val lengthLimit = sourceString.indexOf(string = target)

            val highlight0 = sourceString.substring(startIndex = 0, endIndex = lengthLimit)
            val highlight1 = sourceString.substring(
                startIndex = sourceString.indexOf(string = target) + target.length,
                endIndex = sourceString.length,
            )

            buildAnnotatedString {
                append(highlight0)

                withStyle(style = SpanStyle(color = highLightColor)) {
                    append(target)
                }

                append(highlight1)
            }
        }
    }
}
