/*
 * Draws a 56dp white bar holding a grey rounded search field that takes the free width and, when
 * actions are given, a 40dp cart button with an optional red badge. Both parts are read from
 * TopBarSlot values on each composition, and nothing is kept as state. The field and its hint text
 * have separate click targets, so the hint can route to a different callback than the rest of the
 * field. The Title and Icon classes below are plain holders that TopBar itself never reads.
 */
package kr.co.valrazo.designsystem.component.topBar

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** The top bars of the tab screens. */
object TopBarComponent {

    /** A bar of a [searchBar] and, at its end, [actions] (the cart button). */
    @Composable
    fun TopBar(
        modifier: Modifier = Modifier,
        searchBar: TopBarSlot.Center.SearchBar,
        actions: TopBarSlot.End.Actions? = null,
    ) {
        // The background comes before the padding, so the white fill also covers the 16dp side
        // insets. The 12dp spacing applies only between the search field and the cart, and only
        // when the cart is drawn.
        Row(
            modifier = modifier
                .fillMaxWidth()
                .height(56.dp)
                .background(Color.White)
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // weight(1f) gives the field whatever width is left. On a 360dp wide bar that is 360 -
            // 32 = 328dp without a cart, or 328 - 40 - 12 = 276dp with one. The clickable comes
            // before the inner padding, so the 12dp side insets are tappable too. The "search_bar"
            // description is how tests and accessibility find the field.
            Row(
                modifier = Modifier
                    .weight(1f)
                    .height(40.dp)
                    .background(Color(0xFFF2F3F5), RoundedCornerShape(8.dp))
                    .clickable(onClick = searchBar.onSearchClick)
                    .semantics { contentDescription = "search_bar" }
                    .padding(horizontal = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The description is null because the enclosing row already carries the field's
                // description.
                Icon(Icons.Filled.Search, contentDescription = null, tint = Color(0xFF8A8F99), modifier = Modifier.size(20.dp))
                Spacer(Modifier.width(8.dp))
                // This clickable sits inside the row's clickable and takes taps that land on the
                // text itself. Those go to onKeywordClick, and taps elsewhere in the field go to
                // onSearchClick. SearchBar defaults both to the same callback. A single line with
                // an ellipsis keeps a long keyword inside the 40dp field.
                Text(
                    text = searchBar.hint,
                    color = Color(0xFF5C6270),
                    fontSize = 14.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier.clickable(onClick = searchBar.onKeywordClick),
                )
            }
            // With null actions the cart is skipped entirely and the search field widens into its
            // place.
            if (actions != null) {
                Box(
                    modifier = Modifier
                        .size(40.dp)
                        .clickable(onClick = actions.onClick)
                        .semantics { contentDescription = "cart" },
                    contentAlignment = Alignment.Center,
                ) {
                    // The icon is decorative; the box above carries the "cart" description.
                    Icon(Icons.Filled.ShoppingCart, contentDescription = null, tint = Color(0xFF1F2129))
                    val badge = actions.text
                    // Both null and "" hide the badge, so only non-empty text, for example "3",
                    // draws a red mark.
                    if (!badge.isNullOrEmpty()) {
                        // The badge is pinned to the box's top-end corner. The background comes
                        // before the padding, so the red CircleShape also covers the 4dp side
                        // padding. Text wider than it is tall turns the circle into a pill.
                        Text(
                            text = badge,
                            color = Color.White,
                            fontSize = 10.sp,
                            modifier = Modifier
                                .align(Alignment.TopEnd)
                                .background(Color(0xFFFF4D4F), CircleShape)
                                .padding(horizontal = 4.dp),
                        )
                    }
                }
            }
        }
    }

    /** The title of an [HDSTopBar]: none, or a text (tappable when [Text.onClick] is given). */
    sealed class Title {
        /**
         * Empty is a class rather than an object, so two Empty() instances are not equal under ==.
         */
        class Empty : Title()
        class Text(val text: String, val onClick: (() -> Unit)? = null) : Title()
    }

    /** An icon of an [HDSTopBar]. */
    sealed class Icon(val onClick: () -> Unit) {
        class Back(onClick: () -> Unit) : Icon(onClick)
        class Search(onClick: () -> Unit) : Icon(onClick)
        /**
         * Notification and Cart add a nullable badge string, kept as it was passed. Back and
         * Search carry only their click.
         */
        class Notification(val badge: String?, onClick: () -> Unit) : Icon(onClick)
        class Cart(val badge: String?, onClick: () -> Unit) : Icon(onClick)
    }
}
