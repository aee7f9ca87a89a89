/*
 * A simulator screen for trying out HDSBottomSheet settings before opening the sheet. The
 * remembered variables hold the title, item count, button-group choice, fixed-height toggle and
 * height value. The controls in the scrolling column write to these variables, and every
 * recomposition passes their current values into HDSBottomSheet. The same bottomSheetState object
 * is opened by the show button and closed by the sheet's own buttons.
 */
package kr.co.valrazo.designsystem.simulator.template.bottomsheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import kr.co.valrazo.designsystem.component.button.SolidButton
import kr.co.valrazo.designsystem.component.checkbox.CheckBox
import kr.co.valrazo.designsystem.component.radio_button.RadioButton
import kr.co.valrazo.designsystem.component.selectionlabel.SelectionLabel
import kr.co.valrazo.designsystem.component.textfield.HDSTextField
import kr.co.valrazo.designsystem.component.textfield.TextInputLabel
import kr.co.valrazo.designsystem.foundation.spacing.Space
import kr.co.valrazo.designsystem.foundation.spacing.SpacingToken
import kr.co.valrazo.designsystem.template.bottomSheet.HDSBottomSheet
import kr.co.valrazo.designsystem.template.bottomSheet.rememberBottomSheetState
import buttonmodel.ButtonSize
import buttonmodel.ButtonVariant
import buttonmodel.ActionButtonState as ButtonState
import checkboxstyle.CheckBoxState
import app.color.ColorRoles
import colors.ItemBackgroundColor
import colors.ScreenBackgroundColor
import typography.TypographyTokens
import typography.textStyleOf
import kotlin.Pair
import kotlin.math.roundToInt
import textfieldmodel.HelpTextState
import textfieldmodel.TextFieldState2 as TextFieldState
import textfieldmodel.CharacterCount
import textfieldmodel.LabelState
import variant.RadioButtonState

@Composable
fun BottomSheetScreen(modifier: Modifier = Modifier) {
    // Kept as a TextFieldValue so the field also keeps its cursor and selection. Only title.text
    // is handed to the sheet.
    var title by remember { mutableStateOf(TextFieldValue("")) }
    // Stored as a Float because Slider works in Float. Slider changes snap it to whole numbers,
    // and the sheet starts with 3 items.
    var contentsCount by remember {
        mutableFloatStateOf(3f)
    }
    // 0 means no buttons, 1 means one button and 2 means two buttons. The radio buttons write this
    // value, and firstButton and secondButton read it.
    var buttonGroupIndex by remember {
        mutableIntStateOf(0)
    }
    var fixedHeightChecked by remember { mutableStateOf(false) }
    // This value is kept while the checkbox is off, so turning fixed height on again restores the
    // last height chosen.
    var fixedHeightDp by remember { mutableFloatStateOf(400f) }
    // This one state object is shared by the show button, which calls open(), and by the sheet's
    // buttons, which call close().
    val bottomSheetState = rememberBottomSheetState()

    // The background comes before verticalScroll, so it covers the full screen area. The padding
    // comes after it, so the padding scrolls along with the content.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(ScreenBackgroundColor)
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 24.dp, vertical = 40.dp)
    ) {
        HDSTextField(
            value = title,
            onValueChange = {
                if (it.text.length <= 100) {
                    title = it
                }
            },
            type = LabelState.Text("타이틀"),
            requirement = false,
            helpText = HelpTextState.Text("입력하면 노출되고 아무것도 입력 안 하면 노출 안 됨"),
            textCount = CharacterCount.Visible(
                title.text.length,
                100
            ),
            state = TextFieldState.Enabled
        )
        Space(SpacingToken.SPACING_40)
        // toInt() shows the exact count, because the slider only ever stores whole numbers.
        TextInputLabel("컨텐츠 영역 : 카운트 : ${contentsCount.toInt()}")
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = "0",
                modifier = Modifier.wrapContentSize(),
                style = textStyleOf(TypographyTokens.caption, ColorRoles.textSecondary)
            )
            // The range is 0 to 50 items. For example, a drag to 7.6 gives roundToInt() = 8, which
            // is stored as 8f.
            Slider(
                value = contentsCount,
                onValueChange = {
                    // Snap to whole numbers
                    contentsCount = it.roundToInt().toFloat()
                },
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 8.dp)
                    .height(30.dp),
                valueRange = 0f..50f
            )
            Text(
                text = "50",
                modifier = Modifier.wrapContentSize(),
                style = textStyleOf(TypographyTokens.caption, ColorRoles.textSecondary)
            )
        }
        Space(SpacingToken.SPACING_40)
        TextInputLabel("버튼 그룹")

        Row(modifier = Modifier
            .fillMaxWidth()
            .padding(top = 4.dp), verticalAlignment = Alignment.CenterVertically) {
            // Each radio button shows as selected only when buttonGroupIndex matches its own
            // index. Because a click sets that index, only one of the three can appear selected at
            // a time.
            RadioButton(
                Modifier.size(24.dp),
                RadioButtonState.of(true, buttonGroupIndex == 0),
                onClick = {
                    buttonGroupIndex = 0
                }
            )
            SelectionLabel("없음", Modifier.padding(start = 2.dp, end = 24.dp))
            RadioButton(
                Modifier.size(24.dp),
                RadioButtonState.of(true, buttonGroupIndex == 1),
                onClick = {
                    buttonGroupIndex = 1
                }
            )
            SelectionLabel("1개", Modifier.padding(start = 2.dp, end = 24.dp))
            RadioButton(
                Modifier.size(24.dp),
                RadioButtonState.of(true, buttonGroupIndex == 2),
                onClick = {
                    buttonGroupIndex = 2
                }
            )
            SelectionLabel("2개", Modifier.padding(start = 2.dp))
        }

        Space(SpacingToken.SPACING_40)

        // The label shows the fixed height as a whole number while the checkbox is on, and the
        // automatic-height text while it is off.
        TextInputLabel("높이 : "+if (fixedHeightChecked) "고정 : ${fixedHeightDp.toInt()}" else "Contents 에 따라 높이 자동 조절")
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            CheckBox(
                Modifier.wrapContentSize(),
                CheckBoxState.ENABLED,
                checked = fixedHeightChecked,
                onCheckedChange = {
                    fixedHeightChecked = it
                }
            )
            Text(
                text = "100",
                modifier = Modifier
                    .padding(start = 12.dp)
                    .wrapContentSize(),
                style = textStyleOf(TypographyTokens.caption, ColorRoles.textSecondary)
            )
            // This slider only works while fixed height is checked. It covers 100 to 500 and snaps
            // like the one above, so 250.4 becomes 250.
            Slider(
                value = fixedHeightDp,
                onValueChange = {
                    // Snap to whole numbers
                    fixedHeightDp = it.roundToInt().toFloat()
                },
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 8.dp)
                    .height(30.dp),
                enabled = fixedHeightChecked,
                valueRange = 100f..500f
            )
            Text(
                text = "500",
                modifier = Modifier.wrapContentSize(),
                style = textStyleOf(TypographyTokens.caption, ColorRoles.textSecondary)
            )
        }

        Space(SpacingToken.SPACING_40)
        // align(CenterHorizontally) centers the button within the Column. Clicking it opens the
        // sheet with whatever settings are current at that moment.
        SolidButton(
            ButtonVariant.Primary,
            ButtonSize.M,
            ButtonState.Enabled,
            Modifier
                .wrapContentSize()
                .align(Alignment.CenterHorizontally),
            text = "Show BottomSheet",
            onClick = {
                bottomSheetState.open()
            }
        )

        // Each button is a pair of its label and a click action, and both actions close the sheet.
        // The first button is null only for index 0, so it appears for both one and two buttons.
        val firstButton: Pair<String, () -> Unit>? = when (buttonGroupIndex) {
            0 -> {
                null
            }
            else -> {
                "버튼1" to { bottomSheetState.close() }
            }
        }

        // The second button exists only for index 2. With index 1 the sheet therefore gets a first
        // button and a null second button.
        val secondButton: Pair<String, () -> Unit>? = when (buttonGroupIndex) {
            2 -> {
                "버튼2" to { bottomSheetState.close() }
            }
            else -> {
                null
            }
        }

        // height is null while the checkbox is off, which leaves sizing to the sheet. When checked
        // at 300, the sheet gets 300.dp.
        HDSBottomSheet(
            title = title.text,
            state = bottomSheetState,
            height = if (fixedHeightChecked) fixedHeightDp.dp else null,
            primaryButton = firstButton,
            secondaryButton = secondButton
        ) {
            LazyColumn(modifier = Modifier) {
                // repeat runs inside the LazyColumn's content block, so it adds one lazy item per
                // unit of the count. With a count of 0 the list is empty.
                repeat(contentsCount.toInt()) {
                    item {
                        Text(
                            text = "${it+1}",
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(ItemBackgroundColor.copy(alpha = (it % 10 + 1) * 0.1f))
                                .padding(20.dp),
                            style = textStyleOf(TypographyTokens.body, Color.Black)
                        )
                    }
                }
            }
        }
    }
}
