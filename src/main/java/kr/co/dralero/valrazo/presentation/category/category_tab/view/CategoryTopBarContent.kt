/*
 * Renders the category tab's top bar from TopBarViewModel state. Two flows are collected in a
 * lifecycle-aware way, mapped into a badge action and an image action, and handed to
 * TopBarComponent with a fixed Korean title text. Taps go back to the view model as
 * TopBarBadgeClick or TopBarImageClick events.
 */
package kr.co.dralero.valrazo.presentation.category.category_tab.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kr.co.dralero.valrazo.presentation.home.viewmodel.TopBarBadgeClick
import kr.co.dralero.valrazo.presentation.home.viewmodel.TopBarImageClick
import kr.co.dralero.valrazo.presentation.home.viewmodel.TopBarViewModel
import kr.co.valrazo.designsystem.component.topBar.TopBarComponent
import kr.co.valrazo.designsystem.component.topBar.model.TopBarAction
import kr.co.valrazo.designsystem.component.topBar.model.TopBarLeftContent

@Composable
internal fun CategoryTopBarContent (
    topBarViewModel : TopBarViewModel
) {

    val isCartEmpty by topBarViewModel.isCartEmptyFlow.collectAsStateWithLifecycle()
    val cartCount by topBarViewModel.cartCountFlow.collectAsStateWithLifecycle()

    // The badge text is the letter N only while isCartEmpty is true, and null otherwise.
    val cartBadge = TopBarAction.Badge(
        text = if (isCartEmpty) "N" else null,
        onClick = { topBarViewModel.onEvent(TopBarBadgeClick) }
    )
    // cartCount is passed through unchanged as the image's text.
    val cartImage = TopBarAction.Image(
        text = cartCount,
        onClick = { topBarViewModel.onEvent(TopBarImageClick) }
    )

    TopBarComponent(
        leftContent = TopBarLeftContent.Text("카테고리"),
        badge = cartBadge,
        image = cartImage
    )
}
