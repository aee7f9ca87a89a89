/*
 * Draws a 52 dp top bar row from TopBarComponent values: an optional navigation icon, a title area
 * that takes the remaining width, then optional icons in the order actions, notification, cart.
 * Every icon goes through TopBarIconView, which picks a material icon and a label by icon kind and
 * forwards taps to the icon's onClick. Only a Text title shows anything; any other title kind
 * leaves the area empty.
 */
package kr.co.valrazo.designsystem.component.topBar

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.color.ColorPalette
import app.color.ColorRoles

/** Top bar: [navigation] on the left, then [title] (with a drop-down mark when it can be tapped), [actions] on the right. */
@Composable
fun HDSTopBar(
    navigation: TopBarComponent.Icon? = null,
    title: TopBarComponent.Title = TopBarComponent.Title.Empty(),
    actions: TopBarComponent.Icon? = null,
    modifier: Modifier = Modifier,
    notificationIcon: TopBarComponent.Icon? = null,
    cartIcon: TopBarComponent.Icon? = null,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(52.dp)
            .background(ColorPalette.background)
            .padding(horizontal = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        navigation?.let { TopBarIconView(it) }
        // weight(1f) makes the title area fill whatever the icons leave, so the trailing icons sit
        // at the right end even when no title shows.
        Row(
            modifier = Modifier.weight(1f).padding(horizontal = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (title is TopBarComponent.Title.Text) {
                // Read once, so the clickable modifier and the drop-down mark are decided by the
                // same value.
                val onClick = title.onClick
                Row(
                    modifier = if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // One line with an ellipsis, so a long title is cut instead of growing past
                    // its weighted area.
                    Text(
                        title.text,
                        color = ColorRoles.textPrimary,
                        fontSize = 17.sp,
                        fontWeight = FontWeight.Bold,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                    // The drop-down mark appears only when the title can be tapped.
                    if (onClick != null) Icon(Icons.Default.ArrowDropDown, contentDescription = null, tint = ColorRoles.textPrimary)
                }
            }
        }
        actions?.let { TopBarIconView(it) }
        notificationIcon?.let { TopBarIconView(it) }
        cartIcon?.let { TopBarIconView(it) }
    }
}

@Composable
private fun TopBarIconView(icon: TopBarComponent.Icon) {
    // The when has no else branch, so it has to cover every Icon kind; each kind pairs a vector
    // with the label read out for accessibility.
    val (vector, description) = when (icon) {
        is TopBarComponent.Icon.Back -> Icons.AutoMirrored.Filled.ArrowBack to "back"
        is TopBarComponent.Icon.Search -> Icons.Default.Search to "search"
        is TopBarComponent.Icon.Notification -> Icons.Default.Notifications to "notification"
        is TopBarComponent.Icon.Cart -> Icons.Default.ShoppingCart to "cart"
    }
    // The whole 48 dp button area triggers the icon's own onClick.
    IconButton(onClick = icon.onClick) {
        Icon(vector, contentDescription = description, tint = ColorRoles.highlight)
    }
}
