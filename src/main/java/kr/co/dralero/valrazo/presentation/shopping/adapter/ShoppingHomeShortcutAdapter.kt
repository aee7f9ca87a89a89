/*
 * Renders a shopping home shortcut grid inside a RecyclerView by hosting a single Compose tree in
 * one ComposeView row. The adapter passes the shortcut LiveData and three click callbacks into the
 * view holder's bind, which observes the list, shows the first 10 visible shortcuts and places the
 * rest in an animated section that appears only when the collapse button is enabled. Shortcusts
 * lays out any slice of the list in a five-column grid and sends each entry either to MoreItem or
 * to ShortcutItem. Item clicks go back to the caller with the item's position in the visible list.
 */
package kr.co.dralero.valrazo.presentation.shopping.adapter

import android.view.ViewGroup
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import badgestyle.BadgeColor as HDSBadgeColor
import badgestyle.BadgeShape as HDSBadgeShape
import badgestyle.BadgeSize as HDSBadgeSize
import buttonmodel.ButtonVariant as HDSButton
import buttonmodel.ButtonIcon as HDSButtonImage
import buttonmodel.ButtonSize as HDSButtonSize
import buttonmodel.ActionButtonState as HDSButtonState
import image.ImageSize as ImageScale
import kr.co.dralero.valrazo.presentation.image.coil.AsyncImageWithFallback
import kr.co.dralero.valrazo.presentation.view.compose.VerticalGrid
import kr.co.valrazo.designsystem.component.badge.HDSBadge
import kr.co.valrazo.designsystem.component.button.HDSLineButton
import ej.ShoppingItem as ShoppingShortcut
import palette.BackgroundColors
import palette.BorderColors
import palette.ColorRoles
import kr.co.dralero.valrazo.R
import icon.IconPainterSource
import typography.TypographyTokens
import typography.textStyle

/**
 * The adapter holds no list of its own; the shortcuts LiveData is read only by the Compose
 * content, so list changes recompose the grid without any adapter notify calls.
 */
class ShoppingHomeShortcutAdapter(
    private val shortcuts: LiveData<List<ShoppingShortcut>>,
    private val shoppingCategoryOnItemClickListener: (shortcut: ShoppingShortcut, idx: Int) -> Unit,
    private val shoppingCategoryOnMoreClickListener: () -> Unit,
    private val shoppingCategoryOnCollapseClickListener: () -> Unit,
) : RecyclerView.Adapter<ShoppingHomeShortcutAdapter.ShoppingHomeShortcutViewHolder>() {

    /**
     * Each holder wraps a new ComposeView made from the parent's context; its content is set
     * later, in bind.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShoppingHomeShortcutViewHolder {
        return ShoppingHomeShortcutViewHolder(ComposeView(parent.context))
    }

    /**
     * Position is ignored because the whole grid is a single row; every bind hands the same
     * LiveData and callbacks to the holder.
     */
    override fun onBindViewHolder(holder: ShoppingHomeShortcutViewHolder, position: Int) {
        holder.bind(
            shortcuts,
            shoppingCategoryOnItemClickListener,
            shoppingCategoryOnMoreClickListener,
            shoppingCategoryOnCollapseClickListener,
        )
    }

    /**
     * Fixed at one row, so the adapter never shows more than one grid, even if the list is empty.
     */
    override fun getItemCount(): Int = 1

    class ShoppingHomeShortcutViewHolder(
        val composeView: ComposeView,
    ) : RecyclerView.ViewHolder(composeView) {

        /**
         * Disposes the composition, and with it the LiveData observation, when the view is
         * detached from the window outside a pooling container or is released from the
         * RecyclerView pool.
         */
        init {
            composeView.setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool
            )
        }

        /**
         * Calling bind again replaces the ComposeView's content, so the most recently passed
         * callbacks are the ones that get used.
         */
        fun bind(
            liveDataShortcuts: LiveData<List<ShoppingShortcut>>,
            shoppingCategoryOnItemClickListener: (shortcut: ShoppingShortcut, idx: Int) -> Unit,
            shoppingCategoryOnMoreClickListener: () -> Unit,
            shoppingCategoryOnCollapseClickListener: () -> Unit,
        ) {
            composeView.setContent {
                // Until the LiveData emits, the initial empty list makes the block below draw
                // nothing.
                val allShortcuts by liveDataShortcuts.observeAsState(initial = emptyList())
                // Collapse markers are not shown; their presence enables the collapse button
                // once more than 10 shortcuts are visible.
                val shortcuts = allShortcuts.filterNot { it.isCollapse }
                // With 12 visible shortcuts and one collapse marker this is true; with 12
                // shortcuts and no marker, or with 10 shortcuts and a marker, it is false.
                val showCollapseButton = shortcuts.size > 10 && allShortcuts.any { it.isCollapse }

                // An empty visible list, including a list made only of collapse markers, leaves
                // the row with no content.
                if (shortcuts.isNotEmpty()) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .background(color = BackgroundColors.background),
                    ) {
                        // Indices reported from this first section run from 0 to 9 and are passed
                        // on unchanged.
                        Shortcusts(
                            shortcuts.take(10),
                            shoppingCategoryOnItemClickListener = shoppingCategoryOnItemClickListener,
                            shoppingCategoryOnMoreClickListener = shoppingCategoryOnMoreClickListener,
                        )

                        // While this is false, shortcuts after the tenth are not displayed.
                        // coerceAtMost keeps subList from throwing when there are fewer than 10,
                        // for example 7 items gives subList(7, 7), which is empty.
                        AnimatedVisibility(visible = showCollapseButton) {
                            Column(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .wrapContentHeight(),
                                horizontalAlignment = Alignment.CenterHorizontally,
                            ) {
                                // Shortcuts beyond the first 10 are shown in the expandable section.
                                Shortcusts(
                                    shortcuts.subList(10.coerceAtMost(shortcuts.size), shortcuts.size),
                                    shoppingCategoryOnItemClickListener = { item, idx -> shoppingCategoryOnItemClickListener(item, idx + 10) },
                                    shoppingCategoryOnMoreClickListener = shoppingCategoryOnMoreClickListener,
                                )

                                // This repeats the visibility condition, so the button is drawn
                                // only in the expanded section.
                                if (showCollapseButton) {
                                    // Tapping only calls the collapse callback; any change to what
                                    // is shown has to come back through the LiveData.
                                    HDSLineButton(
                                        priority = HDSButton.Secondary,
                                        size = HDSButtonSize.M,
                                        state = HDSButtonState.Enabled,
                                        modifier = Modifier.padding(top = 32.dp),
                                        text = stringResource(id = R.string.collapse),
                                        icon = HDSButtonImage.Leading(IconPainterSource(kr.co.dralero.valrazo.R.drawable.ic_arrow_up)),
                                        onClick = { shoppingCategoryOnCollapseClickListener() },
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }

        /**
         * Positions come from forEachIndexed over the whole slice, so "more" entries also count.
         * In [A, B, More, C], C reports 3.
         */
        @Composable
        fun Shortcusts(
            shortcuts: List<ShoppingShortcut>,
            shoppingCategoryOnItemClickListener: (shortcut: ShoppingShortcut, idx: Int) -> Unit,
            shoppingCategoryOnMoreClickListener: () -> Unit,
        ) {
            // Items fill rows of five, so a 10-item first section takes exactly two rows.
            VerticalGrid(
                columns = 5,
                modifier = Modifier.padding(horizontal = 12.dp),
            ) {
                // The index is relative to the list passed in. The expandable section's caller adds
                // 10, so its first item reports 10.
                shortcuts.forEachIndexed { index, shortcut ->
                    if (shortcut.isMore) {
                        // A "more" entry gets no index, and its callback receives neither the item
                        // nor its position.
                        MoreItem(
                            shortcut = shortcut,
                            modifier = Modifier.padding(top = 16.dp),
                            shoppingCategoryOnMoreClickListener = shoppingCategoryOnMoreClickListener,
                        )
                    } else {
                        // The position sent is the index within this slice; the wrapper in bind
                        // adds 10 for the second section.
                        ShortcutItem(
                            shortcut = shortcut,
                            position = index,
                            modifier = Modifier.padding(top = 16.dp),
                            shoppingCategoryOnItemClickListener = shoppingCategoryOnItemClickListener,
                        )
                    }
                }
            }
        }

        /**
         * The Column's click area covers the image, the badge and the title.
         */
        @Composable
        fun ShortcutItem(
            shortcut: ShoppingShortcut,
            position: Int,
            modifier: Modifier = Modifier,
            shoppingCategoryOnItemClickListener: (shortcut: ShoppingShortcut, idx: Int) -> Unit,
        ) {
            // clickable comes after the caller's padding in the modifier chain, so the 16dp top
            // gap is not part of the tap target.
            Column(
                modifier = modifier
                    .clickable { shoppingCategoryOnItemClickListener(shortcut, position) },
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Box(modifier = Modifier.wrapContentSize()) {
                    // The drawable is loaded again on each recomposition. If getDrawable returns
                    // null, both the placeholder and the error image below become null.
                    val placeholderBitmap = ContextCompat.getDrawable(
                        LocalContext.current,
                        R.drawable.ic_placeholder_shoppinghome_shortcut,
                    )?.toBitmap()?.asImageBitmap()

                    // The outer 4dp padding on start, top and end sits outside the 52dp circle,
                    // which leaves room at the top-end corner for the badge to overlap.
                    AsyncImageWithFallback(
                        modifier = Modifier
                            .padding(
                                start = 4.dp,
                                top = 4.dp,
                                end = 4.dp,
                            )
                            .size(52.dp)
                            .clip(shape = CircleShape)
                            .align(Alignment.Center),
                        model = shortcut.imageUrl,
                        contentDescription = null,
                        errorImage = placeholderBitmap?.let { BitmapPainter(it) },
                        placeHolderImage = placeholderBitmap?.let { BitmapPainter(it) },
                        scale = ImageScale.ORIGINAL,
                    )

                    // Only a non-empty badge string creates the capsule; it is aligned to the
                    // top-end corner of the wrapContentSize Box around the image.
                    if (shortcut.badge.isNotEmpty()) {
                        HDSBadge(
                            modifier = Modifier.align(Alignment.TopEnd),
                            size = HDSBadgeSize.S,
                            color = HDSBadgeColor.DEEP_RED,
                            type = HDSBadgeShape.CAPSULE,
                            text = shortcut.badge,
                        )
                    }
                }

                // Titles are limited to one line and ellipsized to fit the grid cell's width.
                Text(
                    modifier = Modifier
                        .padding(top = 4.dp)
                        .fillMaxWidth(),
                    text = shortcut.title,
                    style = textStyle(TypographyTokens.caption, ColorRoles.textPrimary),
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }

        /**
         * The shortcut is used only for its title; the icon is always the bundled plus drawable.
         */
        @Composable
        fun MoreItem(
            shortcut: ShoppingShortcut,
            modifier: Modifier = Modifier,
            shoppingCategoryOnMoreClickListener: () -> Unit,
        ) {
            // As in ShortcutItem, the click area excludes the padding passed in by the caller.
            Column(
                modifier = modifier.clickable { shoppingCategoryOnMoreClickListener() },
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The background and 1dp border are drawn on the full 52dp circle. The 14dp inner
                // padding then leaves 52 − 2×14 = 24dp for the tinted plus icon.
                Image(
                    modifier = Modifier
                        .padding(
                            start = 4.dp,
                            top = 4.dp,
                            end = 4.dp,
                        )
                        .size(52.dp)
                        .background(color = BackgroundColors.background, shape = CircleShape)
                        .border(1.dp, BorderColors.container, CircleShape)
                        .padding(14.dp),
                    painter = painterResource(id = R.drawable.plus),
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(ColorRoles.textSecondary),
                )

                // Text styling matches ShortcutItem, so "more" titles line up with the other
                // shortcuts in the grid.
                Text(
                    modifier = Modifier
                        .padding(top = 4.dp)
                        .fillMaxWidth(),
                    text = shortcut.title,
                    style = textStyle(TypographyTokens.caption, ColorRoles.textPrimary),
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }
    }
}
