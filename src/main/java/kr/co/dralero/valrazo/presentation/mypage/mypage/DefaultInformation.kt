/*
 * Renders a form section as one Column: a header, an optional read-only email row, an editable
 * nickname with a duplicate-check button and hint line, an optional masked password row, required
 * gender and birth-year rows, and an optional has-baby choice. DefaultInformation is the entry
 * point. It holds no state of its own: every value comes in as a parameter, and every edit or tap
 * goes back out through a callback for the caller to apply and then recompose. The private row
 * composables share one layout of 16dp side padding, a fixed 80dp label column and content to its
 * right. The nickname and password rows draw the same UnderLine beneath their value.
 */
package kr.co.dralero.valrazo.presentation.mypage.mypage

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import kr.co.dralero.valrazo.data.user.Gender
import kr.co.valrazo.designsystem.extentions.letterSpacingDp
import kr.co.valrazo.designsystem.extentions.textDp
import kr.co.dralero.valrazo.R
import theme.primary90

/**
 * Header bar of the section: a 32dp grey strip with the bold section title centred vertically.
 */
@Composable
private fun Title() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(32.dp)
            .background(color = colorResource(R.color.cool_gray_2))
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(R.string.default_information),
            color = colorResource(R.color.warm_gray_5),
            fontSize = 15.textDp,
            lineHeight = 19.textDp,
            letterSpacing = (-0.2).letterSpacingDp,
            fontFamily = FontFamily.Default,
            fontStyle = FontStyle.Normal,
            fontWeight = FontWeight.Bold,
            style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = true)),
        )
    }
}

/**
 * Read-only email row; it takes a non-null String, so the caller filters out null and empty values
 * before calling it.
 */
@Composable
private fun Email(email: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(36.dp)
            .padding(
                horizontal = 16.dp,
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The 80dp label width is repeated in every row so all values start at the same horizontal
        // position.
        Text(
            text = stringResource(R.string.email2),
            fontSize = 13.textDp,
            color = colorResource(R.color.warm_gray_5),
            letterSpacing = (-0.2).letterSpacingDp,
            fontStyle = FontStyle.Normal,
            fontWeight = FontWeight.Normal,
            fontFamily = FontFamily.Default,
            lineHeight = 16.textDp,
            modifier = Modifier.width(80.dp),
            style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = true)),
        )
        Text(
            text = email,
            fontSize = 13.textDp,
            color = colorResource(R.color.black),
            lineHeight = 15.textDp,
            fontFamily = FontFamily.Default,
            fontStyle = FontStyle.Normal,
            fontWeight = FontWeight.Normal,
            modifier = Modifier
                .padding(start = 4.dp)
                .fillMaxWidth(),
            style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = true)),
        )
    }
}

/**
 * Editable nickname row followed by a hint line. The text field is fully controlled: it shows
 * nickName and hands every keystroke to onNickNameTextChanged, so the caller must feed the new
 * value back or typing has no visible effect. The duplicate-check button sends the current
 * nickName to onVerifyNickName, and description drives the hint text and colour below.
 */
@Composable
private fun NickName(
    nickName: String,
    description: Description,
    canCheckNickname: Boolean,
    onNickNameTextChanged: (String) -> Unit,
    onVerifyNickName: (String) -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(36.dp)
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(R.string.nickname),
            fontSize = 13.textDp,
            color = colorResource(R.color.warm_gray_5),
            letterSpacing = (-0.2).letterSpacingDp,
            fontStyle = FontStyle.Normal,
            fontWeight = FontWeight.Normal,
            fontFamily = FontFamily.Default,
            lineHeight = 16.textDp,
            modifier = Modifier.width(80.dp),
            style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = true)),
        )
        Column(modifier = Modifier.fillMaxWidth()) {
            // The field and the button share this Box; the button is the later child, aligned to
            // the end, so it is drawn over the right part of the full-width field.
            Box(contentAlignment = Alignment.Center) {
                BasicTextField(
                    value = nickName,
                    onValueChange = onNickNameTextChanged,
                    singleLine = true,
                    textStyle = TextStyle.Default.copy(
                        color = Color.Black,
                        fontSize = 13.textDp,
                        fontWeight = FontWeight.Normal,
                        fontStyle = FontStyle.Normal,
                        lineHeight = 15.textDp,
                    ),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text),
                    modifier = Modifier
                        .padding(start = 4.dp)
                        .fillMaxWidth(),
                )
                // 중복 확인 버튼
                Box(
                    modifier = Modifier
                        .padding(end = 4.dp)
                        .size(62.dp, 28.dp)
                        .background(
                            color = colorResource(if (canCheckNickname) R.color.color_b3b3b3 else R.color.white),
                            shape = RoundedCornerShape(100.dp),
                        )
                        .border(
                            1.dp,
                            colorResource(if (canCheckNickname) R.color.color_b3b3b3 else R.color.gray9),
                            RoundedCornerShape(100.dp),
                        )
                        .align(Alignment.CenterEnd)
                        .clickable(
                            enabled = canCheckNickname,
                            onClick = { onVerifyNickName.invoke(nickName) },
                        ),
                    contentAlignment = Alignment.Center,
                ) {
                    // Colours flip with canCheckNickname. When true, the pill has a grey fill and
                    // white label and accepts clicks. When false, it is white with a grey border
                    // and grey label, and clickable(enabled = false) ignores taps.
                    Text(
                        text = stringResource(R.string.duplicate_check),
                        textAlign = TextAlign.Center,
                        color = if (canCheckNickname) Color.White else colorResource(R.color.gray7),
                        fontSize = 12.textDp,
                        fontStyle = FontStyle.Normal,
                        fontWeight = FontWeight.Normal,
                        lineHeight = 16.textDp,
                        style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = true)),
                    )
                }
            }
            // UnderLine sits in the same Column as the field, so it spans only the value area, not
            // the label.
            UnderLine()
        }
    }
    // NickName emits this Spacer and the hint Row at its top level, so they land in the caller's
    // Column directly below the nickname row rather than inside it.
    Spacer(modifier = Modifier.size(4.dp))
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Same width as the label column so the hint starts under the input, not under the label.
        Spacer(modifier = Modifier.width(80.dp))
        // An empty description text falls back to the default validation hint, and a null colour
        // falls back to grey; a description whose text is empty and whose colour is null shows the
        // default hint in color_7b7b7b.
        Text(
            text = description.description.ifEmpty {
                stringResource(R.string.nickname_validation_default)
            },
            textAlign = TextAlign.Center,
            color = description.color ?: colorResource(R.color.color_7b7b7b),
            fontSize = 12.textDp,
            fontStyle = FontStyle.Normal,
            fontWeight = FontWeight.Normal,
            style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = true)),
        )
    }
}

/**
 * Password row that never shows the real password: it always displays a fixed six-asterisk mask,
 * and tapping anywhere in the value column calls onChangePassword.
 */
@Composable
private fun Password(
    onChangePassword: () -> Unit = {},
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(36.dp)
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(R.string.password),
            fontSize = 13.textDp,
            color = colorResource(R.color.warm_gray_5),
            letterSpacing = (-0.2).letterSpacingDp,
            fontStyle = FontStyle.Normal,
            fontWeight = FontWeight.Normal,
            fontFamily = FontFamily.Default,
            lineHeight = 16.textDp,
            modifier = Modifier.width(80.dp),
            style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = true)),
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = onChangePassword),
        ) {
            Box(contentAlignment = Alignment.Center) {
                Text(
                    text = "******",
                    modifier = Modifier
                        .padding(start = 4.dp)
                        .fillMaxWidth(),
                    fontSize = 13.textDp,
                    color = Color.Black,
                    fontStyle = FontStyle.Normal,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 15.textDp,
                    style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = true)),
                )
                // Reserves the same 62x28dp as the nickname duplicate-check button, so this Box
                // and the underline under it sit at the same height as in the nickname row.
                Spacer(modifier = Modifier.size(62.dp, 28.dp))
            }
            UnderLine()
        }
    }
}

/**
 * Required gender choice drawn as two radio buttons, with a primary-coloured asterisk after the
 * label. The checked option is whatever genderType the caller passes, so the selection only moves
 * once the caller updates that value.
 */
@Composable
private fun Gender(
    genderType: Gender,
    onGenderTypeChanged: (Gender) -> Unit = {},
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(36.dp)
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Row(
            modifier = Modifier.width(80.dp),
        ) {
            Text(
                text = stringResource(R.string.gender),
                fontSize = 13.textDp,
                color = colorResource(R.color.warm_gray_5),
                letterSpacing = (-0.2).letterSpacingDp,
                fontStyle = FontStyle.Normal,
                fontWeight = FontWeight.Normal,
                fontFamily = FontFamily.Default,
                lineHeight = 16.textDp,
                style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = true)),
            )
            Text(
                text = " *",
                fontSize = 13.textDp,
                color = primary90,
                letterSpacing = (-0.2).letterSpacingDp,
                fontStyle = FontStyle.Normal,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily.Default,
                lineHeight = 16.textDp,
                style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = true)),
            )
        }

        // Checked state is derived by comparing against genderType, so if genderType is neither
        // FEMALE nor MALE, no button is checked.
        ValraZoRadioButton(
            checkedColor = colorResource(R.color.primary90),
            checked = genderType == Gender.FEMALE,
            description = stringResource(R.string.female),
            onClick = {
                if (genderType != Gender.FEMALE) {
                    // Tapping the option that is already selected does nothing; the callback fires
                    // only when the selection actually changes.
                    onGenderTypeChanged(Gender.FEMALE)
                }
            },
        )

        Spacer(modifier = Modifier.size(8.dp))

        ValraZoRadioButton(
            checkedColor = colorResource(R.color.primary90),
            checked = genderType == Gender.MALE,
            description = stringResource(R.string.male),
            onClick = {
                if (genderType != Gender.MALE) {
                    // Same guard as the female option: a repeat tap on MALE is ignored.
                    onGenderTypeChanged(Gender.MALE)
                }
            },
        )
    }
}

/**
 * Required birth-year row. The year is only displayed here; tapping its box calls showBirthYear,
 * and the row changes only when the caller passes a new birthYear.
 */
@Composable
private fun Age(
    birthYear: Int,
    showBirthYear: () -> Unit = {},
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(36.dp)
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
            modifier = Modifier.width(80.dp),
        ) {
            Text(
                text = stringResource(R.string.birth),
                fontSize = 13.textDp,
                color = colorResource(R.color.warm_gray_5),
                letterSpacing = (-0.2).letterSpacingDp,
                fontStyle = FontStyle.Normal,
                fontWeight = FontWeight.Normal,
                fontFamily = FontFamily.Default,
                lineHeight = 16.textDp,
                style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = true)),
            )
            Text(
                text = " *",
                fontSize = 13.textDp,
                color = primary90,
                letterSpacing = (-0.2).letterSpacingDp,
                fontStyle = FontStyle.Normal,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily.Default,
                lineHeight = 16.textDp,
                style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = true)),
            )
        }
        // Width resolves to 49% of the space left after the 80dp label, but never less than 162dp.
        // If 248dp remain, 248 × 0.49 ≈ 122dp is raised to 162dp; if 488dp remain, it becomes
        // about 239dp. fillMaxHeight stretches it to the row's 36dp.
        Box(
            modifier = Modifier
                .widthIn(min = 162.dp)
                .fillMaxWidth(0.49F)
                .fillMaxHeight()
                .background(colorResource(R.color.color_ebebeb))
                .clickable(onClick = showBirthYear),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = birthYear.toString(),
                color = Color.Black,
                fontSize = 13.textDp,
                lineHeight = 15.textDp,
                fontFamily = FontFamily.Default,
                fontStyle = FontStyle.Normal,
                fontWeight = FontWeight.Normal,
                style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = true)),
            )
            // The spinner icon is pinned to the bottom-right corner, 6dp in, and its null content
            // description marks it as decorative for accessibility services.
            Image(
                painterResource(R.drawable.spinner_icon_mint), null,
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(end = 6.dp, bottom = 6.dp),
            )
        }
        Spacer(modifier = Modifier.size(4.dp))
        // Aligned to the row's bottom rather than its centre, so the suffix text sits level with
        // the bottom edge of the grey box.
        Text(
            text = stringResource(R.string.born_in_year),
            fontSize = 12.textDp,
            color = colorResource(R.color.warm_gray_5),
            fontStyle = FontStyle.Normal,
            fontWeight = FontWeight.Normal,
            fontFamily = FontFamily.Default,
            lineHeight = 14.textDp,
            modifier = Modifier.align(Alignment.Bottom),
            style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = true)),
        )
    }
}

/**
 * Optional has-baby choice. hasBaby is nullable, so an unanswered state is possible; in that state
 * neither radio button is checked.
 */
@Composable
private fun HasBaby(
    hasBaby: Boolean?,
    onClick: (Boolean) -> Unit = {},
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(36.dp)
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Label and a small parenthesised sub-caption are stacked in a Column inside the 36dp row,
        // so both lines, at 13 and 9 text units, share that height.
        Column {
            Row(
                modifier = Modifier.width(80.dp),
            ) {
                Text(
                    text = stringResource(R.string.has_baby),
                    fontSize = 13.textDp,
                    color = colorResource(R.color.warm_gray_5),
                    letterSpacing = (-0.2).letterSpacingDp,
                    fontStyle = FontStyle.Normal,
                    fontWeight = FontWeight.Normal,
                    fontFamily = FontFamily.Default,
                    lineHeight = 16.textDp,
                    style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = true)),
                )
                Text(
                    text = " *",
                    fontSize = 13.textDp,
                    color = primary90,
                    letterSpacing = (-0.2).letterSpacingDp,
                    fontStyle = FontStyle.Normal,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily.Default,
                    lineHeight = 16.textDp,
                    style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = true)),
                )
            }
            Text(
                text = "(" + stringResource(R.string.less_six_age) + ")",
                fontSize = 9.textDp,
                color = colorResource(R.color.gray4),
                letterSpacing = (-0.2).letterSpacingDp,
                fontStyle = FontStyle.Normal,
                fontWeight = FontWeight.Normal,
                fontFamily = FontFamily.Default,
                lineHeight = 10.textDp,
                style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = true)),
            )
        }

        // Unlike Gender, there is no guard here: tapping an already checked option still calls
        // onClick with the same value, so the caller receives repeats.
        ValraZoRadioButton(
            checkedColor = colorResource(R.color.primary90),
            checked = hasBaby == true,
            description = stringResource(R.string.have),
            onClick = { onClick(true) },
        )

        Spacer(modifier = Modifier.size(8.dp))

        ValraZoRadioButton(
            checkedColor = colorResource(R.color.primary90),
            checked = hasBaby == false,
            description = stringResource(R.string.do_not_have),
            onClick = { onClick(false) },
        )
    }
}

/**
 * Entry point that stacks the section's rows in a fixed order with 12dp gaps. Three inputs decide
 * which optional parts appear. A non-empty email adds a 20dp gap and the email row, hasPassword
 * adds the password row, and canBabyAppear adds the has-baby row. Every callback defaults to a
 * no-op, so a caller that omits one gets a control whose taps change nothing.
 */
@Composable
internal fun DefaultInformation(
    email: String?,
    nickName: String,
    description: Description,
    hasPassword: Boolean,
    genderType: Gender,
    birthYear: Int,
    hasBaby: Boolean?,
    canBabyAppear: Boolean,
    canCheckNickname: Boolean,
    onNickNameTextChanged: (String) -> Unit = {},
    onVerifyNickName: (String) -> Unit = {},
    onChangePassword: () -> Unit = {},
    onGenderTypeChanged: (Gender) -> Unit = {},
    showBirthYear: () -> Unit = {},
    onHasBabyChanged: (Boolean) -> Unit = {},
) {
    Column(modifier = Modifier) {
        Title()

        // isNullOrEmpty smart-casts email to a non-null String inside this block, which is what
        // lets it be passed to Email.
        if (!email.isNullOrEmpty()) {
            Spacer(modifier = Modifier.size(20.dp))
            Email(email = email)
        }

        Spacer(modifier = Modifier.size(12.dp))

        NickName(
            nickName = nickName,
            description = description,
            canCheckNickname = canCheckNickname,
            onNickNameTextChanged = onNickNameTextChanged,
            onVerifyNickName = onVerifyNickName
        )

        // The password row follows the nickname hint with no spacer of its own; when it is absent,
        // the next 12dp gap follows the hint directly.
        if (hasPassword) {
            Password(onChangePassword = onChangePassword)
        }

        Spacer(modifier = Modifier.size(12.dp))

        Gender(genderType = genderType, onGenderTypeChanged = onGenderTypeChanged)

        Spacer(modifier = Modifier.size(12.dp))

        Age(birthYear = birthYear, showBirthYear = showBirthYear)

        Spacer(modifier = Modifier.size(12.dp))

        // The 12dp spacer above is emitted regardless of this flag, so when this row is hidden the
        // section still ends with that trailing space.
        if (canBabyAppear) {
            HasBaby(hasBaby = hasBaby, onClick = onHasBabyChanged)
        }
    }
}

/**
 * Draws a 1dp primary-colour line along the bottom of a 5dp-tall, full-width canvas, with a
 * vertical tick rising from each end, forming a shallow bracket under the value.
 */
@Composable
private fun UnderLine(modifier: Modifier = Modifier) {
    val primary = colorResource(R.color.primary90)
    // Bottom line with short vertical ticks at both ends
    val drawPrimaryUnderLine: DrawScope.() -> Unit = remember(primary) {
        {
            // remember keyed on the colour keeps the same draw lambda across recompositions and
            // rebuilds it only if the resolved colour changes. Because size is read at draw time,
            // the path adapts to any width.
            val path = Path()
            // Bottom edge, traced from the bottom-right corner to the bottom-left.
            path.moveTo(size.width, size.height)
            path.lineTo(0F, size.height)
            // Left tick runs from the top of the canvas to the bottom-left corner, so on the 5dp
            // canvas each tick is 5dp tall.
            path.moveTo(0F, 0F)
            path.lineTo(0F, size.height)
            // Right tick runs from the bottom-right corner up to the top edge.
            path.moveTo(size.width, size.height)
            path.lineTo(size.width, 0F)
            path.close()
            // The stroke is centred on the path, so half of the 1dp bottom line lies below the
            // canvas edge. Square caps extend each segment end by half the stroke width, so the
            // ticks and the bottom line meet at the corners without gaps.
            drawPath(
                path = path,
                color = primary,
                style = Stroke(width = 1.dp.toPx(), cap = StrokeCap.Square),
            )
        }
    }

    // The caller's modifier is applied first, then the canvas is forced to full width and 5dp
    // height, which is the height the tick lengths come from.
    Canvas(
        modifier = modifier
            .fillMaxWidth()
            .height(5.dp),
        onDraw = drawPrimaryUnderLine,
    )
}
