/*
 * Offers four top-bar entry points that all feed one private TopBarLayout with a navigation item,
 * a title and an ordered list of actions. Each entry point builds that list with listOfNotNull, so
 * a null item is simply left out. TopBarLayout draws a 52 dp row, and TopBarItemView maps each
 * item kind to an icon, a label and a click handler. TopBarItemView also works out a badge for the
 * notification and cart actions, which TopBarIcon draws over the icon.
 */
package kr.co.valrazo.designsystem.component.topBar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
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
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Notifications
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
import typography.TypographyTokens
import typography.toTextStyle

/** Top bar with a navigation item on the left, the title in the middle and the actions on the right. */
@Composable
fun TopBarComponent(
    modifier: Modifier = Modifier,
    navigationItem: TopBarItem? = null,
    title: TopBarItem.Title? = null,
    actionItem: TopBarItem? = null,
) {
    // When actionItem is null the list is empty and no action slot is drawn.
    TopBarLayout(modifier, navigationItem, title, listOfNotNull(actionItem))
}

/** Top bar drawn from icon states: back on the left, share (or nothing) on the right. */
@Composable
fun TopBarComponent(
    modifier: Modifier,
    navigationState: TopBarItem.Icon?,
    actionState: TopBarItem.Icon? = null,
    title: TopBarItem.Title? = null,
) {
    TopBarLayout(modifier, navigationState, title, listOfNotNull(actionState))
}

/** Top bar of a full screen: only the navigation (for example Close) and an optional title. */
@Composable
fun TopBar(
    modifier: Modifier = Modifier,
    navigation: TopBarItem.Navigation? = null,
    title: TopBarItem.Title? = null,
) {
    // An empty list, so nothing is drawn on the right.
    TopBarLayout(modifier, navigation, title, emptyList())
}

/** Top bar of a main tab: the title on the left, notification and cart on the right. */
@Composable
fun ValraZoTopBar(
    title: TopBarItem.Title,
    modifier: Modifier = Modifier,
    notificationAction: TopBarItem.Action.Notification? = null,
    cartAction: TopBarItem.Action.Cart? = null,
) {
    // There is no navigation item, and notification comes before cart on the right.
    TopBarLayout(modifier, null, title, listOfNotNull(notificationAction, cartAction))
}

@Composable
private fun TopBarLayout(
    modifier: Modifier,
    navigation: TopBarItem?,
    title: TopBarItem.Title?,
    actions: List<TopBarItem>,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(52.dp)
            .background(ColorPalette.background)
            .padding(horizontal = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (navigation != null) TopBarItemView(navigation)
        // The weighted title box always takes the middle, which keeps the actions at the right end
        // even without a title.
        Box(Modifier.weight(1f).padding(horizontal = 12.dp)) {
            if (title is TopBarItem.Title.Text) {
                // Only Text titles render, on one line in the highlight colour; text past the
                // width is clipped with no ellipsis.
                Text(title.text, style = TypographyTokens.titleSmall.toTextStyle(ColorRoles.highlight), maxLines = 1)
            }
        }
        // Actions are drawn in list order.
        for (action in actions) TopBarItemView(action)
    }
}

@Composable
private fun TopBarItemView(item: TopBarItem) {
    // A Title passed as the navigation or an action draws nothing and returns early, since only
    // TopBarLayout draws titles.
    val (vector, description, onClick) = when (item) {
        is TopBarItem.Navigation.Close -> Triple(Icons.Default.Close, "close", item.onClick)
        is TopBarItem.Navigation.Back -> Triple(Icons.AutoMirrored.Filled.ArrowBack, "back", item.onClick)
        is TopBarItem.Button.Back -> Triple(Icons.AutoMirrored.Filled.ArrowBack, "back", item.onClick)
        is TopBarItem.Button.Close -> Triple(Icons.Default.Close, "close", item.onClick)
        is TopBarItem.Icon.Back -> Triple(Icons.AutoMirrored.Filled.ArrowBack, "back", item.onClick)
        is TopBarItem.Icon.Share -> Triple(Icons.Default.Share, "share", item.onClick)
        is TopBarItem.Action.Notification -> Triple(Icons.Default.Notifications, "notification", item.onClick)
        is TopBarItem.Action.Cart -> Triple(Icons.Default.ShoppingCart, "cart", item.onClick)
        is TopBarItem.Title -> return
    }
    // A cart count becomes a badge only above zero and is capped at "99+": 0 gives no badge, 7
    // gives "7" and 120 gives "99+". The notification badge text is passed on as it is.
    val badge = when (item) {
        is TopBarItem.Action.Notification -> item.badge
        is TopBarItem.Action.Cart -> item.count.takeIf { it > 0 }?.let { if (it > 99) "99+" else it.toString() }
        else -> null
    }
    TopBarIcon(vector, description, badge, onClick)
}

@Composable
private fun TopBarIcon(vector: ImageVector, description: String, badge: String?, onClick: () -> Unit) {
    IconButton(onClick = onClick) {
        Box {
            Icon(vector, contentDescription = description, tint = ColorRoles.highlight)
            // The badge is a 14 dp highlight circle at the icon's top end, with the text in 9 sp
            // white.
            if (badge != null) {
                Box(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .size(14.dp)
                        .background(ColorRoles.highlight, CircleShape),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(badge, color = Color.White, fontSize = 9.sp)
                }
            }
        }
    }
}
