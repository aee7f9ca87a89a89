package kr.co.dralero.valrazo.presentation.ranking.rankingcompose.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.color.ColorRoles
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.unit.impression
import model.CategoryItem
import typography.TypographyTokens
import typography.textStyle
import xi.BottomSheetShortcut
import xi.BrandEventModel

@Composable
private fun SheetRow(text: String, isSelected: Boolean = false, onClick: () -> Unit) {
    Text(
        text,
        style = textStyle(if (isSelected) TypographyTokens.bodyBold else TypographyTokens.body, ColorRoles.textColor),
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 20.dp, vertical = 14.dp)
    )
}

/** The ranking themes of the sheet, one row each. */
@Composable
fun ShortcutListComponent(
    shortcuts: List<BottomSheetShortcut>,
    onItemClick: (BottomSheetShortcut) -> Unit,
    onImpression: (BottomSheetShortcut) -> Unit,
) {
    Column(Modifier.padding(vertical = 12.dp)) {
        shortcuts.forEach { shortcut ->
            Column(Modifier.impression(shortcut.id) { onImpression(shortcut) }) {
                SheetRow(shortcut.title) { onItemClick(shortcut) }
            }
        }
    }
}

/** The categories of the sheet; the one of [currentPage] (its id) is bold. */
@Composable
fun CategoryListComponent(categories: List<CategoryItem>, currentPage: Int, onItemClick: (Int) -> Unit) {
    Column(Modifier.padding(vertical = 12.dp)) {
        categories.forEach { category ->
            SheetRow(category.name, category.id() == currentPage) { onItemClick(category.id()) }
        }
    }
}

/** The brands of the sheet under a keyword field; [isLoading] shows the field alone. */
@Composable
fun BrandListComponent(
    brandList: List<BrandEventModel.Brand>,
    isKeywordResult: Boolean,
    isLoading: Boolean = false,
    brandId: Int? = null,
    onBrandClick: (BrandEventModel.Brand) -> Unit = {},
    onBrandSelected: (BrandEventModel.Brand) -> Unit = {},
    onKeywordChanged: (String) -> Unit = {},
    keywordFlow: String = "",
    keywordSearchFlow: (String) -> Unit = {},
    onClearKeyword: () -> Unit = {},
) {
    Column(Modifier.padding(vertical = 12.dp)) {
        BasicTextField(
            value = keywordFlow,
            onValueChange = onKeywordChanged,
            textStyle = textStyle(TypographyTokens.body, ColorRoles.textColor),
            modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 8.dp)
        )
        if (!isLoading) {
            brandList.forEach { brand ->
                SheetRow(brand.name, brand.brandId == brandId) {
                    onBrandSelected(brand)
                    onBrandClick(brand)
                }
            }
        }
    }
}
