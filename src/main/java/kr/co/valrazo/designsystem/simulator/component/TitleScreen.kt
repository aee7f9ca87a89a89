/*
 * Renders a scrollable sample screen for the title component: a highlighted summary title, a set
 * of clickable title samples, and grouped title rows paired with label summaries. TitleScreen owns
 * the snack bar state and its text. The clickSamples rows report their own title through a
 * callback, which stores the text and then shows the snack bar. TitleClick gives every sample row
 * the same surface background, vertical padding and content description, so rows differ only in
 * title, icon and which click handlers are set.
 */
package kr.co.valrazo.designsystem.simulator.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp
import icon.TabIcons
import icon.IconPainterSource
import kr.co.valrazo.designsystem.component.snackbar.HDSSnackBar
import kr.co.valrazo.designsystem.component.snackbar.rememberPermissionSnackBarState
import kr.co.valrazo.designsystem.component.title.TitleComponent
import kr.co.valrazo.designsystem.component.title.withColorBlue8
import app.color.ColorPalette

@Composable
fun TitleScreen(
    modifier: Modifier = Modifier,
) {
    val snackBarState = rememberPermissionSnackBarState()
    val coroutineScope = rememberCoroutineScope()
    // Starts empty and holds the title of the last clicked sample, which HDSSnackBar reads on
    // recomposition.
    var snackBarText by remember { mutableStateOf("") }

    // Placed outside the LazyColumn, so it is not one of the list's items; it shows whatever
    // snackBarText holds when its state is shown.
    HDSSnackBar(text = snackBarText, state = snackBarState)

    LazyColumn(
        modifier = modifier
            .fillMaxHeight()
            .background(ColorPalette.background()),
    ) {
        item {
            TitleSummary()
        }

        // Clicked sample titles show their text in the snack bar
        clickSamples {
            // The text is assigned before show() so the snack bar displays the clicked row's title
            // rather than the previous one.
            snackBarText = it
            snackBarState.show()
        }

        item {
            Column(modifier = Modifier.padding(top = 8.dp)) {
                TitleClick(title = "기본 세로 패딩은 16DP 입니다.")
                TitleClick(title = "눈에 보이는 인셋을 조정합니다.")

                // Both handlers are empty lambdas, so this row is given click handlers that
                // perform no action.
                TitleClick(
                    title = "타이틀 전체 우측 영역 클릭이 있습니다.",
                    rightIcon = TabIcons.arrow_right,
                    onClick = {},
                    onRightIconClick = {},
                )
            }
        }

        item {
            Column(modifier = Modifier.padding(top = 8.dp)) {
                TitleClick(
                    title = "우측 타이틀 아이콘은 1개로 고정됩니다.",
                    rightIcon = TabIcons.arrow_right,
                    onClick = {},
                    onRightIconClick = {},
                )

                LabelSummary(
                    labels = { LabelSummaryTitle() },
                    description = {
                        LabelSummaryDescription(
                            request = "왜 2개 이상은 안가냐",
                            limit = "1개만 사용해라",
                        )
                    },
                )
            }
        }

        item {
            Column(modifier = Modifier.padding(top = 8.dp)) {
                TitleClick(
                    title = "이전 타이틀과 구별하기 위해 들여쓰기가 있습니다.",
                    rightIcon = TabIcons.arrow_right,
                    onClick = {},
                    onRightIconClick = {},
                )

                LabelSummary(
                    labels = { LabelSummaryTitle() },
                    description = {
                        LabelSummaryDescription(
                            request = "요구사항은 타이틀을 구별하고 시작할 수 있도록 구별할 수 있어야 함",
                            limit = "좌측 18DP 들여쓰기 되어야 함",
                        )
                    },
                )
            }
        }

        // Trailing 8dp spacer after the last grouped item.
        item {
            Spacer(modifier = Modifier.height(8.dp))
        }
    }
}

/**
 * Adds five list items: an 8dp spacer, then four TitleClick rows covering a whole-row click, an
 * icon-only click, an icon with a whole-row click, and separate row and icon clicks. Each handler
 * passes its row's own title string to onClick.
 */
private fun LazyListScope.clickSamples(onClick: (String) -> Unit) {
    item {
        Spacer(modifier = Modifier.height(8.dp))
    }

    item {
        TitleClick(
            title = "타이틀 전체 영역에 대한 클릭이 있습니다",
            modifier = Modifier.padding(top = 4.dp),
            onClick = { onClick("타이틀 전체 영역에 대한 클릭이 있습니다") },
        )
    }

    // Only onRightIconClick is set, so onClick keeps its null default for this row.
    item {
        TitleClick(
            title = "아이콘 영역만 클릭 가능합니다",
            modifier = Modifier.padding(top = 4.dp),
            rightIcon = TabIcons.arrow_right,
            onRightIconClick = { onClick("아이콘 영역만 클릭 가능합니다") },
        )
    }

    item {
        TitleClick(
            title = "아이콘이 있고 타이틀 전체 영역에 클릭이 가능합니다",
            modifier = Modifier.padding(top = 4.dp),
            rightIcon = TabIcons.arrow_right,
            onClick = { onClick("아이콘이 있고 타이틀 전체 영역에 클릭이 가능합니다") },
        )
    }

    // Both handlers report the same string, so the snack bar text does not tell which area was
    // clicked.
    item {
        TitleClick(
            title = "아이콘이 있고 타이틀 영역, 아이콘 영역 각각 클릭 가능합니다",
            modifier = Modifier.padding(top = 4.dp),
            rightIcon = TabIcons.arrow_right,
            onClick = { onClick("아이콘이 있고 타이틀 영역, 아이콘 영역 각각 클릭 가능합니다") },
            onRightIconClick = { onClick("아이콘이 있고 타이틀 영역, 아이콘 영역 각각 클릭 가능합니다") },
        )
    }
}

@Composable
private fun TitleSummary() {
    // The middle segment goes through withColorBlue8 while the others use append, giving one
    // highlighted span inside an otherwise plain title.
    val content = buildAnnotatedString {
        append("타이틀 ")
        withColorBlue8("하이라이팅!")
        append(" 이렇게 씁니다 ⏰")
        append(" 이모지🛍도 들어갈 수 있어요")
    }

    TitleComponent(
        title = content,
        modifier = Modifier
            .background(ColorPalette.surface())
            .padding(vertical = 8.dp),
        rightIcon = IconPainterSource.IconResource.QuestionMarkLine.iconRes,
        contentDescription = "서브텍스트는 한 줄 권장",
    )
}

@Composable
private fun TitleClick(
    title: String,
    modifier: Modifier = Modifier,
    rightIcon: Int? = null,
    onClick: (() -> Unit)? = null,
    onRightIconClick: (() -> Unit)? = null,
) {
    // The caller's modifier comes first, so any padding it adds sits outside the surface
    // background. For example, the 4dp top padding from clickSamples leaves a 4dp strip of screen
    // background above each row, and then 8dp of surface padding surrounds the title.
    TitleComponent(
        title = title,
        modifier = modifier
            .background(ColorPalette.surface())
            .padding(vertical = 8.dp),
        rightIcon = rightIcon,
        contentDescription = "타이틀 클릭에 대한 샘플",
        onClick = onClick,
        onRightIconClick = onRightIconClick,
    )
}
