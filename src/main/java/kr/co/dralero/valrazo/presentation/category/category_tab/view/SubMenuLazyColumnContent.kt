/*
 * Builds the sub menu lazy list: one keyed item for each entry of subMenus, followed by a single
 * BottomSpacerItem at the end. It is passed around as a LazyListScope function. Each call creates
 * one SubMenuItemsContent that the content lambdas of all rows share, so every row sees the same
 * state and scroll objects. The constraints and maxSize are used only by the trailing spacer.
 */
package kr.co.dralero.valrazo.presentation.category.category_tab.view

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import categorymenu.CategoryMenu
import app.identity.Identifiable
import kotlinx.coroutines.CoroutineScope

internal class SubMenuLazyColumnContent(
    private val subMenus: List<Identifiable>,
    private val dispatchViewIntent: (ViewIntent) -> Unit,
    private val scrollEventEnabled: MutableState<Boolean>,
    private val subMenuScrollState: LazyListState,
    private val menuSelectedIndex: MutableIntState,
    private val menus: List<CategoryMenu>,
    private val coroutineScope: CoroutineScope,
    private val context: Context,
    private val menuScrollState: LazyListState,
    private val constraints: Constraints,
    private val maxSize: IntSize
) : Function1<LazyListScope, Unit> {

    override fun invoke(LazyColumn: LazyListScope) {
        LazyColumn.apply {
            val itemsContent = SubMenuItemsContent(
                subMenus = subMenus,
                dispatchViewIntent = dispatchViewIntent,
                scrollEventEnabled = scrollEventEnabled,
                subMenuScrollState = subMenuScrollState,
                menuSelectedIndex = menuSelectedIndex,
                menus = menus,
                coroutineScope = coroutineScope,
                context = context,
                menuScrollState = menuScrollState
            )
            // Keys come from SubMenuIdProvider, and Compose requires each key to be unique in the
            // list, so duplicate ids would throw.
            items(
                count = subMenus.size,
                key = SubMenuIdProvider(subMenus),
                itemContent = { index -> itemsContent.Content(index) }
            )
            val spacerItem = BottomSpacerItem(
                constraints = constraints,
                maxSize = maxSize
            )
            // The spacer is added after the sub menu items, so it is always the last row and never
            // shifts their indices.
            item {
                spacerItem.Content()
            }
        }
    }
}
