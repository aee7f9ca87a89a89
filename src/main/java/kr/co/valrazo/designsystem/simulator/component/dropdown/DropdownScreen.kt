/*
 * Builds a demo screen for the dropdown component with two sections: an interactive usage sample
 * and a grid that shows every FieldState for four title and help-text combinations. In the sample,
 * the selected option and field state live in remembered state. Tapping an option in the bottom
 * sheet updates both and hides the sheet, and the recomposition redraws HDSDropdown with the new
 * values. The grid is a LazyRow with a sticky header that lists the state names, followed by four
 * columns built by DropdownItem. The header and the columns use the same heights and the same
 * state order, so each label lines up with its field.
 */
package kr.co.valrazo.designsystem.simulator.component.dropdown

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import textfieldmodel.HelpTextType
import textfieldmodel.FieldState
import textfieldmodel.TitleType
import kr.co.valrazo.designsystem.component.divider.Divider
import kr.co.valrazo.designsystem.component.dropdown.DropdownField
import kr.co.valrazo.designsystem.component.dropdown.HDSDropdown
import kr.co.valrazo.designsystem.template.bottomSheet.rememberBottomSheetState
import divider.DividerOrientation
import divider.DividerThickness
import app.color.ColorPalette
import typography.TextStyles
import typography.toTextStyle

/**
 * Both DropdownItem and the sticky header build their rows from SectionPadding for the title row
 * and ItemHeight for each state row, so changing a value here moves labels and fields together.
 */
private val DropdownWidth: Dp = 200.dp
private val ItemHeight: Dp = 150.dp
private val SectionPadding = 50.dp
private val HeaderWidth = 100.dp

/**
 * Draws one grid column: a type label SectionPadding tall, then one DropdownField per state in
 * list order, each in a box DropdownWidth wide and ItemHeight tall.
 */
@Composable
private fun DropdownItem(
    typeText: String,
    states: List<FieldState>,
    title: TitleType,
    helpText: HelpTextType,
) {
    Column(
        Modifier
            .width(DropdownWidth)
            .fillMaxHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = typeText,
            Modifier.height(SectionPadding)
        )
        states.forEach {
            Box(
                modifier = Modifier
                    .width(DropdownWidth)
                    .height(ItemHeight),
            ) {
                // ENABLED gets empty text so the placeholder shows, and every other state shows
                // "dropdown". Only FOCUSED has isCloseable false. Because enabled is always true,
                // any visual difference between rows comes from state alone.
                DropdownField(
                    text = if (it == FieldState.ENABLED) "" else "dropdown",
                    state = it,
                    title = title,
                    enabled = true,
                    placeholder = "Placeholder",
                    isCloseable = it != FieldState.FOCUSED,
                    helpText = helpText,
                )
            }
        }
    }
}

/**
 * The opt-in is needed for stickyHeader inside the LazyRow below.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun DropdownScreen(
    modifier: Modifier = Modifier
) {
    // The column scrolls vertically, so its height is unbounded. That is why the LazyRow further
    // down gets an explicit height, which gives its fillMaxHeight columns something to fill.
    Column(
        modifier = modifier
            .background(color = ColorPalette.backgroundColor())
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 4.dp, vertical = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = "Usage",
            Modifier.height(SectionPadding),
            style = TextStyles.heading.toTextStyle()
        )
        // The first option is the empty string, so the dropdown starts with no text in ENABLED
        // state and shows its placeholder.
        val options = listOf("", "option1", "option2", "option3 (error)")
        var selectedOption by remember { mutableStateOf(options.first()) }
        var state by remember { mutableStateOf(FieldState.ENABLED) }
        // The click handler below hides this same state instance after a choice is made.
        val bottomSheetState = rememberBottomSheetState()
        HDSDropdown(
            modifier = Modifier.fillMaxWidth(),
            text = selectedOption,
            state = state,
            title = TitleType.Text("타이틀"),
            helpText = HelpTextType.Text("help text"),
            bottomSheetState = bottomSheetState,
            placeholder = "placeholder",
            bottomSheetContent = {
                Text(text = "옵션 선택")
                options.forEach { option ->
                    Text(
                        text = "' $option '",
                        Modifier
                            .padding(horizontal = 16.dp, vertical = 2.dp)
                            .border(1.dp, ColorPalette.outlineColor(), RoundedCornerShape(4.dp))
                            .padding(horizontal = 16.dp, vertical = 4.dp)
                            .clickable {
                                // For example, tapping "option2" sets the text to "option2" and
                                // the state to SELECTED, while tapping "option3 (error)" gives
                                // ERROR.
                                selectedOption = option
                                // Options mentioning "error" show the error state, the empty option the initial one
                                state = if (option.contains("error")) FieldState.ERROR else
                                    if (option.isEmpty()) FieldState.ENABLED else FieldState.SELECTED
                                // Hiding happens after both state writes, so the dropdown already
                                // holds the new text when the sheet closes.
                                bottomSheetState.hide()
                            }
                    )
                }
                Text(
                    text = "컨텐츠 영역입니다.\n" +
                            "어떠한 컨텐츠도 들어갈 수 있습니다.\n" +
                            "사용시 이 영역을 제거하고 원하는 컨텐츠를 추가해 사용해주세요.\n" +
                            "컨텐츠 영역은 아래 gradient와 겹쳐집니다.",
                    Modifier
                        .padding(start = 0.dp, top = 4.dp)
                        .background(color = ColorPalette.outlineColor())
                        .padding(16.dp)
                )
            }
        )

        // Separates the usage sample from the state grid.
        Divider(
            thickness = DividerThickness.THICK,
            orientation = DividerOrientation.HORIZONTAL,
            modifier = Modifier.padding(horizontal = 0.dp, vertical = 24.dp)
        )

        Text(
            text = "State 별 UI",
            Modifier.height(SectionPadding),
            style = TextStyles.heading.toTextStyle()
        )

        // FieldState.entries returns every enum constant in declaration order. The header and each
        // DropdownItem use this one list, which keeps rows aligned. With five states, for example,
        // the row height is 5 × 150 + 50 = 800 dp.
        val states = FieldState.entries
        LazyRow(
            // Room for the title row plus one row per state
            modifier = Modifier
                .fillMaxWidth()
                .height(ItemHeight * states.size + SectionPadding),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // The sticky header keeps the state labels pinned at the start while the columns
            // scroll horizontally under it. Its opaque background stops scrolled columns from
            // showing through.
            stickyHeader {
                Row {
                    Column(
                        Modifier
                            .width(HeaderWidth)
                            .fillMaxHeight()
                            .background(color = ColorPalette.backgroundColor())
                    ) {
                        // This label takes the SectionPadding-tall title row, matching the
                        // typeText label at the top of each DropdownItem.
                        Text(
                            text = "state/type",
                            Modifier.height(SectionPadding)
                        )
                        states.forEach {
                            // Each label is ItemHeight tall, the same as one field box in
                            // DropdownItem, so label and field share a row.
                            Text(
                                text = it.name,
                                modifier = Modifier
                                    .height(ItemHeight)
                            )
                        }
                    }
                    // The thin vertical divider marks the edge of the pinned header against the
                    // scrolling columns.
                    Divider(
                        thickness = DividerThickness.THIN,
                        orientation = DividerOrientation.VERTICAL,
                    )
                }
            }

            // The four items cover each combination of title present or absent and help text
            // present or absent. Each typeText names the combination for its column.
            item {
                DropdownItem(
                    typeText = "label + help text",
                    states = states,
                    title = TitleType.Text("타이틀"),
                    helpText = HelpTextType.Text("help text")
                )
            }

            item {
                DropdownItem(
                    typeText = "label",
                    states = states,
                    title = TitleType.Text("타이틀"),
                    helpText = HelpTextType.None
                )
            }

            item {
                DropdownItem(
                    typeText = "help text",
                    states = states,
                    title = TitleType.None,
                    helpText = HelpTextType.Text("help text")
                )
            }

            // The "-" column has neither a title nor help text.
            item {
                DropdownItem(
                    typeText = "-",
                    states = states,
                    title = TitleType.None,
                    helpText = HelpTextType.None
                )
            }
        }
    }
}
