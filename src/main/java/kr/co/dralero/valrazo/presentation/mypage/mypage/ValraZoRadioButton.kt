/*
 * Draws a small stateless chip with a text label. When checked, the border and fill take
 * checkedColor and the text takes selectedTextColor; otherwise it has a gray border, a transparent
 * fill and gray text. The caller owns checked and must flip it in onClick, because the composable
 * keeps no state of its own.
 */
package kr.co.dralero.valrazo.presentation.mypage.mypage

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import kr.co.valrazo.designsystem.extentions.textDp
import kr.co.dralero.valrazo.R

@Composable
fun ValraZoRadioButton(
    checkedColor: Color,
    selectedTextColor: Color = Color.White,
    checked: Boolean,
    description: String,
    onClick: () -> Unit = {}
) {
    // Border, background and clickable come before padding, so the outline, fill and touch area
    // cover the whole box including the 10dp side padding. The width is at least 44dp and grows
    // with the label, and the height is fixed at 26dp.
    Box(
        modifier = Modifier
            .widthIn(min = 44.dp)
            .height(26.dp)
            .border(
                width = 1.dp,
                color = if (checked) checkedColor else colorResource(id = R.color.gray7),
                shape = RoundedCornerShape(2.dp)
            )
            .background(
                color = if (checked) checkedColor else Color.Transparent,
                shape = RoundedCornerShape(2.dp)
            )
            .clickable(onClick = onClick)
            .padding(horizontal = 10.dp),
        contentAlignment = Alignment.Center
    ) {

        // Sizes use textDp from the design system, and the slightly negative letter spacing
        // tightens the 13-size label.
        Text(
            text = description,
            color = if (checked) selectedTextColor else colorResource(id = R.color.color_b3b3b3),
            fontSize = 13.textDp,
            fontStyle = FontStyle.Normal,
            fontWeight = FontWeight.Normal,
            fontFamily = FontFamily.Default,
            letterSpacing = (-0.2).textDp,
            lineHeight = 16.textDp
        )
    }
}
