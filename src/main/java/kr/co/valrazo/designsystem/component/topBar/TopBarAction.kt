/*
 * Defines the actions a detail screen's top bar can hold and draws them. TopBarAction is a closed
 * hierarchy of plain icon kinds plus a Badge kind that carries text to show over the icon. TopBar
 * lays out a 52 dp row: back (always) and an optional home on the left, then a spacer taking the
 * free width, then optional search, share and cart. Each action is drawn by TopBarActionView,
 * which chooses the icon from the action's kind and calls its onClick on tap.
 */
package kr.co.valrazo.designsystem.component.topBar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.color.ColorPalette
import app.color.ColorRoles

/** An action of a detail screen's top bar: an icon, or the cart icon with a count badge. */
sealed class TopBarAction(val onClick: () -> Unit) {
    /**
     * The icon kinds carry only a click handler.
     */
    sealed class Icon(onClick: () -> Unit) : TopBarAction(onClick) {
        class Back(onClick: () -> Unit) : Icon(onClick)
        class Home(onClick: () -> Unit) : Icon(onClick)
        class Search(onClick: () -> Unit) : Icon(onClick)
        class Share(onClick: () -> Unit) : Icon(onClick)
        class Cart(onClick: () -> Unit) : Icon(onClick)
    }

    /**
     * Badge kinds add the text drawn in the badge circle; Cart is the only one.
     */
    sealed class Badge(val text: String, onClick: () -> Unit) : TopBarAction(onClick) {
        class Cart(text: String, onClick: () -> Unit) : Badge(text, onClick)
    }
}

/** Top bar of a detail screen: back and home on the left, search, share and cart on the right. */
@Composable
fun TopBar(
    backAction: TopBarAction.Icon.Back,
    homeAction: TopBarAction? = null,
    searchAction: TopBarAction? = null,
    shareAction: TopBarAction? = null,
    cartAction: TopBarAction? = null,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(52.dp)
            .background(ColorPalette.background)
            .padding(horizontal = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        TopBarActionView(backAction)
        // The optional slots accept any TopBarAction, so the icon follows the action's kind rather
        // than the slot; for example, a Search action passed as homeAction shows a search icon.
        homeAction?.let { TopBarActionView(it) }
        // The weighted spacer pushes search, share and cart to the right end.
        Spacer(Modifier.weight(1f))
        searchAction?.let { TopBarActionView(it) }
        shareAction?.let { TopBarActionView(it) }
        cartAction?.let { TopBarActionView(it) }
    }
}

@Composable
private fun TopBarActionView(action: TopBarAction) {
    // Both cart kinds share the cart icon; only the badge tells them apart.
    val (vector: ImageVector, description: String) = when (action) {
        is TopBarAction.Icon.Back -> Icons.AutoMirrored.Filled.ArrowBack to "back"
        is TopBarAction.Icon.Home -> Icons.Default.Home to "home"
        is TopBarAction.Icon.Search -> Icons.Default.Search to "search"
        is TopBarAction.Icon.Share -> Icons.Default.Share to "share"
        is TopBarAction.Icon.Cart, is TopBarAction.Badge.Cart -> Icons.Default.ShoppingCart to "cart"
    }
    IconButton(onClick = action.onClick) {
        Box {
            Icon(vector, contentDescription = description, tint = ColorRoles.highlight)
            // Only Badge actions get the circle, and their text is shown exactly as given, with no
            // cap.
            if (action is TopBarAction.Badge) {
                Box(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .size(14.dp)
                        .background(ColorRoles.highlight, CircleShape),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(action.text, color = Color.White, fontSize = 9.sp)
                }
            }
        }
    }
}
