/*
 * Renders the skin-information part of a profile form: a grey header band followed by three
 * required choice groups. Each group shows the options of one ProfileOptions value as tappable
 * radio-style chips. SkinInformation holds no selection state of its own: it draws whatever
 * ProfileOptions it is given and reports a tap by passing the tapped option's id to the matching
 * callback, so the screen changes only when the caller supplies updated options. All three groups
 * share one layout, with an 80dp label cell on the left and a FlowRow of options on the right
 * whose height is capped at the screen height.
 */
package kr.co.dralero.valrazo.presentation.mypage.mypage

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.component.FlowRow
import kr.co.valrazo.designsystem.extentions.textDp
import palette.requiredMarkColor
import profile.ProfileOptions

/**
 * Draws the groups in an order that differs from the parameter order: skin type first, then
 * personal color, then skin concerns last. Every callback defaults to a no-op, so a caller that
 * omits one gets chips that do nothing when tapped.
 */
@Composable
fun SkinInformation(
    skinType: ProfileOptions,
    skinConcerned: ProfileOptions,
    personalColor: ProfileOptions,
    onSkinTypeClick: (Int) -> Unit = {},
    onSkinConcernedClick: (Int) -> Unit = {},
    onPersonalColorClick: (Int) -> Unit = {},
    showPersonalColorHelp: () -> Unit = {}
) {
    // Spacers separate the parts vertically, with 20dp under the header and 16dp between each pair
    // of groups.
    Column {
        Title()
        Spacer(modifier = Modifier.size(20.dp))
        SkinType(skinType, onSkinTypeClick)
        Spacer(modifier = Modifier.size(16.dp))
        PersonalColor(personalColor, onPersonalColorClick, showPersonalColorHelp)
        Spacer(modifier = Modifier.size(16.dp))
        SkinConcerned(skinConcerned, onSkinConcernedClick)
    }
}

/**
 * Draws a full-width header band, 32dp tall with 16dp side padding. It holds the section title
 * and, 8dp to its right, the text about required selections; the Row centres both vertically
 * within the band.
 */
@Composable
private fun Title() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(32.dp)
            .background(colorResource(R.color.cool_gray_2))
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(id = R.string.skin_information),
            fontSize = 15.textDp,
            lineHeight = 19.textDp,
            letterSpacing = (-0.2).textDp,
            fontWeight = FontWeight.Bold,
            fontStyle = FontStyle.Normal,
            fontFamily = FontFamily.Default,
            color = colorResource(id = R.color.warm_gray_5)
        )
        Spacer(modifier = Modifier.width(8.dp))
        // Uses smaller 12sp text in the rank_up colour, with the line height equal to the font
        // size.
        Text(
            text = stringResource(R.string.selected_required_description),
            fontSize = 12.textDp,
            lineHeight = 12.textDp,
            letterSpacing = (-0.2).textDp,
            fontWeight = FontWeight.Normal,
            fontStyle = FontStyle.Normal,
            fontFamily = FontFamily.Default,
            color = colorResource(id = R.color.rank_up)
        )
    }
}

/**
 * Places a label column on the left, holding the name, a required asterisk and a count hint
 * beneath them, and the option chips on the right. Each chip tap forwards that chip's id to
 * onClick and changes nothing locally, so a tap has no visible effect until the caller passes a
 * new property.
 */
@Composable
private fun SkinType(
    property: ProfileOptions,
    onClick: (Int) -> Unit = {}
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
    ) {
        Column {
            // Fixed-width label cell; the options flow to its right
            Row(modifier = Modifier.width(80.dp)) {
                Text(
                    text = stringResource(R.string.skin_blank_type),
                    fontSize = 13.textDp,
                    lineHeight = 16.textDp,
                    letterSpacing = (-0.2).textDp,
                    fontWeight = FontWeight.Normal,
                    fontStyle = FontStyle.Normal,
                    fontFamily = FontFamily.Default,
                    color = colorResource(id = R.color.warm_gray_5)
                )
                // Draws the asterisk as a separate Text so it can be bold and use
                // requiredMarkColor while the label stays normal weight in warm_gray_5.
                Text(
                    text = " *",
                    fontSize = 13.textDp,
                    lineHeight = 16.textDp,
                    letterSpacing = (-0.2).textDp,
                    fontWeight = FontWeight.Bold,
                    fontStyle = FontStyle.Normal,
                    fontFamily = FontFamily.Default,
                    color = requiredMarkColor
                )
            }

            // Builds the hint by concatenating a literal "(1", the label_count string and ")", and
            // shows it at 9sp in gray4 below the label cell.
            Text(
                text = "(1" + stringResource(id = R.string.label_count) + ")",
                fontSize = 9.textDp,
                lineHeight = 10.textDp,
                letterSpacing = (-0.2).textDp,
                fontWeight = FontWeight.Normal,
                fontStyle = FontStyle.Normal,
                fontFamily = FontFamily.Default,
                color = colorResource(id = R.color.gray4)
            )
        }

        // Reads the cap from LocalConfiguration, so it follows the current screen height in dp; on
        // a screen 780dp tall, for example, the options area can grow to at most 780dp.
        val maxHeight = LocalConfiguration.current.screenHeightDp.dp
        FlowRow(
            verticalSpacing = 8.dp,
            horizontalSpacing = 8.dp,
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = maxHeight)
        ) {
            // Emits one chip per entry in property.options.toList, in list order; an empty list
            // leaves the area beside the label blank.
            property.options.toList.forEach {
                OptionRadioButton(
                    color = if (it.isSelected) {
                        // Takes the fill colour from the option's own isSelected flag, while the
                        // selected argument below is looked up by id in property.selectedIds; the
                        // two are computed separately from the same ProfileOptions.
                        colorResource(id = R.color.accent_1_2)
                    } else colorResource(id = R.color.primary90),
                    selected = property.selectedIds.contains(it.id),
                    text = it.value,
                    onClick = { onClick(it.id) }
                )
            }
        }
    }
}

/**
 * Uses the same layout as SkinType, except that the count hint sits in a clickable row with an
 * info icon. Tapping that row calls showPersonalColorHelp and selects nothing.
 */
@Composable
private fun PersonalColor(
    property: ProfileOptions,
    onClick: (Int) -> Unit = {},
    showPersonalColorHelp: () -> Unit = {}
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
    ) {
        Column {
            Row(modifier = Modifier.width(80.dp)) {
                Text(
                    text = stringResource(id = R.string.personal_color),
                    color = colorResource(id = R.color.warm_gray_5),
                    fontSize = 13.textDp,
                    lineHeight = 16.textDp,
                    letterSpacing = (-0.2).textDp,
                    fontWeight = FontWeight.Normal,
                    fontStyle = FontStyle.Normal,
                    fontFamily = FontFamily.Default
                )
                Text(
                    text = " *",
                    fontSize = 13.textDp,
                    lineHeight = 16.textDp,
                    letterSpacing = (-0.2).textDp,
                    fontWeight = FontWeight.Bold,
                    fontStyle = FontStyle.Normal,
                    fontFamily = FontFamily.Default,
                    color = requiredMarkColor
                )
            }

            Spacer(modifier = Modifier.width(2.dp))

            // Makes the whole row, icon plus hint text, the tap target for the help callback. The
            // icon has a null content description, so accessibility services skip it and the hint
            // text is the only readable content in the row.
            Row(
                modifier = Modifier
                    .clickable(onClick = showPersonalColorHelp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(id = R.drawable.info_line),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp)
                )
                Spacer(modifier = Modifier.width(4.dp))
                Text(
                    text = "(1" + stringResource(id = R.string.label_count) + ")",
                    fontSize = 9.textDp,
                    lineHeight = 10.textDp,
                    letterSpacing = (-0.2).textDp,
                    fontWeight = FontWeight.Normal,
                    fontStyle = FontStyle.Normal,
                    fontFamily = FontFamily.Default,
                    color = colorResource(id = R.color.gray4)
                )
            }
        }

        // Applies the same screen-height cap as the skin type group, read again here from the
        // current configuration.
        val maxHeight = LocalConfiguration.current.screenHeightDp.dp
        FlowRow(
            verticalSpacing = 8.dp,
            horizontalSpacing = 8.dp,
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = maxHeight)
        ) {
            // Builds each chip exactly as in SkinType: colour from isSelected, checked state from
            // selectedIds, and a tap passing the option id to onClick.
            property.options.toList.forEach {
                OptionRadioButton(
                    color = if (it.isSelected) {
                        colorResource(id = R.color.accent_1_2)
                    } else colorResource(id = R.color.primary90),
                    selected = property.selectedIds.contains(it.id),
                    text = it.value,
                    onClick = { onClick(it.id) }
                )
            }
        }
    }
}

/**
 * Unlike the other two groups, shows no count hint. The 80dp label cell sits directly in the outer
 * Row beside the options instead of inside a Column.
 */
@Composable
private fun SkinConcerned(
    property: ProfileOptions,
    onClick: (Int) -> Unit = {}
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
    ) {
        Row(modifier = Modifier.width(80.dp)) {
            Text(
                text = stringResource(id = R.string.skin_blank_concerned),
                color = colorResource(id = R.color.warm_gray_5),
                fontSize = 13.textDp,
                lineHeight = 16.textDp,
                letterSpacing = (-0.2).textDp,
                fontWeight = FontWeight.Normal,
                fontStyle = FontStyle.Normal,
                fontFamily = FontFamily.Default
            )
            Text(
                text = " *",
                fontSize = 13.textDp,
                lineHeight = 16.textDp,
                letterSpacing = (-0.2).textDp,
                fontWeight = FontWeight.Bold,
                fontStyle = FontStyle.Normal,
                fontFamily = FontFamily.Default,
                color = requiredMarkColor
            )
        }

        // Caps the options area at the screen height, as in the other two groups.
        val maxHeight = LocalConfiguration.current.screenHeightDp.dp
        FlowRow(
            verticalSpacing = 8.dp,
            horizontalSpacing = 8.dp,
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = maxHeight)
        ) {
            // Builds the chips the same way as the other groups, and each tap forwards that
            // option's id to onClick.
            property.options.toList.forEach {
                OptionRadioButton(
                    color = if (it.isSelected) {
                        colorResource(id = R.color.accent_1_2)
                    } else colorResource(id = R.color.primary90),
                    selected = property.selectedIds.contains(it.id),
                    text = it.value,
                    onClick = { onClick(it.id) }
                )
            }
        }
    }
}
