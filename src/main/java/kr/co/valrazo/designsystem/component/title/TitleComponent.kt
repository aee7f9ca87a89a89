/*
 * Draws a full-width title block made of an optional subtitle line above a row that holds the
 * title text and an optional 24dp icon on the right. The String overloads wrap the text in a plain
 * AnnotatedString and forward to the AnnotatedString versions. TitleComponent forwards to
 * HDSTitle, adding a content description to the modifier when one is given. Taps on the block run
 * onClick, and taps on the icon run onRightIconClick, falling back to onClick. appendStyledText
 * lets callers mark parts of an AnnotatedString title in the highlight color.
 */
package kr.co.valrazo.designsystem.component.title

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.LineBreak
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.color.ColorRoles
import color.iconTint
import typography.TypographyTokens
import typography.toTextStyle

/**
 * 디자인 시스템 타이틀
 *
 */
@Composable
fun HDSTitle(
    title: AnnotatedString,
    singleLine: Boolean = false,
    modifier: Modifier = Modifier,
    type: TitleType = TitleType.Medium,
    rightIcon: Int? = null,
    subText: String = "",
    onClick: (() -> Unit)? = null,
    onRightIconClick: (() -> Unit)? = null,
) {
    // The interaction source is remembered so the same instance survives recomposition, and
    // because indication is null, taps show no ripple.
    val interactionSource = remember { MutableInteractionSource() }
    // The caller's modifier comes first, so its settings wrap the clickable area. Padding is
    // applied after clickable, so the 20dp side margins are still tappable. When onClick is null,
    // the clickable is disabled and taps do nothing.
    val clickableModifier =
        modifier
            .fillMaxWidth()
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = onClick != null,
                onClick = {
                    onClick?.let { it() }
                },
            )
            .padding(
                start = 20.dp,
                end = 20.dp,
            )

    Column(
        modifier = clickableModifier,
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        // An empty subText, which is the default, skips the subtitle entirely, so the column adds
        // no 4dp gap above the title row.
        if(subText.isNotEmpty()) {
            Text(
                text = subText,
                color = ColorRoles.subText,
                style = toTextStyle(TypographyTokens.subTitle)
            )
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the title the width left over after the icon and its 8dp gap, so a
            // long title wraps or ellipsizes before it reaches the icon. When singleLine is false,
            // maxLines is Int.MAX_VALUE with Clip, so the text wraps freely.
            Text(
                modifier = Modifier.weight(1f),
                text = title,
                color = ColorRoles.titleText,
                // 어절 단위 줄바꿈
                style = toTextStyle(type.textStyle).copy(
                    lineBreak = LineBreak.Heading.copy(wordBreak = LineBreak.WordBreak.Phrase)
                ),
                maxLines = if (singleLine) 1 else Int.MAX_VALUE,
                overflow = if (singleLine) TextOverflow.Ellipsis else TextOverflow.Clip
            )

            // The icon is tappable when either callback is set, and onRightIconClick wins when
            // both are given. For example, if only onClick is set, tapping the icon runs onClick.
            rightIcon?.let {
                Icon(
                    painter = painterResource(it),
                    contentDescription = null,
                    tint = iconTint,
                    modifier = Modifier
                        .size(24.dp)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            enabled = onClick != null || onRightIconClick != null,
                            onClick = {
                                (onRightIconClick ?: onClick)?.let { it() }
                            },
                        ),
                )
            }
        }
    }
}

@Composable
fun HDSTitle(
    title: String,
    singleLine: Boolean = false,
    modifier: Modifier = Modifier,
    type: TitleType = TitleType.Medium,
    rightIcon: Int? = null,
    subText: String = "",
    onClick: (() -> Unit)? = null,
    onRightIconClick: (() -> Unit)? = null,
) {
    // The plain string becomes an AnnotatedString with no spans, and every other argument passes
    // through unchanged.
    HDSTitle(
        title = AnnotatedString(title),
        singleLine = singleLine,
        modifier = modifier,
        type = type,
        rightIcon = rightIcon,
        subText = subText,
        onClick = onClick,
        onRightIconClick = onRightIconClick
    )
}

/**
 * When called inside an AnnotatedString builder, it appends the text wrapped in a highlight-color
 * span, so only that segment changes color.
 */
fun AnnotatedString.Builder.appendStyledText(text: String) {
    withStyle(SpanStyle(color = ColorRoles.highlightText)) {
        append(text)
    }
}

/**
 * The section title: [HDSTitle] with an optional right icon ([iconRes] or [rightIcon]) and a
 * subtitle line above it.
 */
@Composable
fun TitleComponent(
    title: AnnotatedString,
    singleLine: Boolean = false,
    modifier: Modifier = Modifier,
    type: TitleType = TitleType.Medium,
    iconRes: Int? = null,
    rightIcon: Int? = iconRes,
    subtitle: String = "",
    contentDescription: String? = null,
    onClick: (() -> Unit)? = null,
    onRightIconClick: (() -> Unit)? = null,
) {
    // The semantics content description is attached only when given; otherwise the caller's
    // modifier passes through as is. iconRes only supplies the default for rightIcon, so an
    // explicit rightIcon overrides it.
    HDSTitle(
        title = title,
        singleLine = singleLine,
        modifier = if (contentDescription != null) modifier.semantics { this.contentDescription = contentDescription } else modifier,
        type = type,
        rightIcon = rightIcon,
        subText = subtitle,
        onClick = onClick,
        onRightIconClick = onRightIconClick,
    )
}

@Composable
fun TitleComponent(
    title: String,
    singleLine: Boolean = false,
    modifier: Modifier = Modifier,
    type: TitleType = TitleType.Medium,
    iconRes: Int? = null,
    rightIcon: Int? = iconRes,
    subtitle: String = "",
    contentDescription: String? = null,
    onClick: (() -> Unit)? = null,
    onRightIconClick: (() -> Unit)? = null,
) {
    // iconRes is not forwarded because rightIcon already took its default from iconRes in this
    // overload.
    TitleComponent(
        title = AnnotatedString(title),
        singleLine = singleLine,
        modifier = modifier,
        type = type,
        rightIcon = rightIcon,
        subtitle = subtitle,
        contentDescription = contentDescription,
        onClick = onClick,
        onRightIconClick = onRightIconClick,
    )
}
