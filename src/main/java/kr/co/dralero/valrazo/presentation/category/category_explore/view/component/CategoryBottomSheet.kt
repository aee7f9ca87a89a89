/*
 * Two pieces of the category explore screen: a bottom sheet listing the categories and a full-size
 * loading overlay. The sheet marks the current category by comparing ids, not instances. A
 * different Category object with the same id is still bold, and a null selection leaves every row
 * normal.
 */
package kr.co.dralero.valrazo.presentation.category.category_explore.view.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.color.ColorRoles
import app.identity.Category
import kr.co.valrazo.designsystem.template.bottomSheet.BottomSheetState
import kr.co.valrazo.designsystem.template.bottomSheet.HDSBottomSheet

/** The top bar's sheet: [categories], [selected] in bold; picking one calls [onCategoryClick] and closes the sheet. */
@Composable
fun CategoryBottomSheet(
    state: BottomSheetState,
    categories: List<Category>,
    selected: Category?,
    onCategoryClick: (Category) -> Unit,
) {
    HDSBottomSheet(state = state) {
        // Every category is composed at once inside the sheet; there is no lazy list, so each row
        // exists whether visible or not.
        categories.forEach { category ->
            Text(
                category.name,
                color = ColorRoles.textPrimary,
                fontSize = 16.sp,
                fontWeight = if (category.id == selected?.id) FontWeight.Bold else FontWeight.Normal,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        // The callback runs first, and only then is the sheet asked to close, so
                        // the caller gets the choice even if closing animates or is interrupted.
                        onCategoryClick(category)
                        state.close()
                    }
                    .padding(horizontal = 20.dp, vertical = 14.dp),
            )
        }
    }
}

/** A spinner over the page while the categories load; [isDimmed] darkens what is below it. */
@Composable
fun CategoryExploreLoading(isDimmed: Boolean) {
    // The box fills the whole area, so the spinner is centred over the page. The translucent dark
    // background is added only when isDimmed is true; otherwise the box is transparent and only
    // the spinner shows.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .then(if (isDimmed) Modifier.background(Color(0x66000000)) else Modifier),
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator(color = ColorRoles.highlight)
    }
}
