package kr.co.valrazo.designsystem.extentions;

import androidx.compose.animation.core.AnimationSpecKt;
import androidx.compose.animation.core.EasingKt;
import androidx.compose.foundation.gestures.ScrollExtensionsKt;
import androidx.compose.foundation.lazy.LazyListItemInfo;
import androidx.compose.foundation.lazy.LazyListState;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlin.coroutines.jvm.internal.Boxing;

public abstract class LazyListExtensionsKt {

    // Scrolls so that the item at the given index sits in the middle of the viewport.
    public static final Object scrollToItemCentered(LazyListState lazyListState, int index, Continuation continuation) {
        LazyListItemInfo foundItem;
        // Halves the viewport's extent along the list's main axis. Integer division drops the
        // remainder, so 1081 gives 540.
        int viewportCenter = (lazyListState.getLayoutInfo().getViewportEndOffset() - lazyListState.getLayoutInfo().getViewportStartOffset()) / 2;
        Iterator iterator = ((Iterable) lazyListState.getLayoutInfo().getVisibleItemsInfo()).iterator();
        // This is a linear search over visible items only. foundItem stays null when the index is
        // off-screen or nothing is visible.
        while (true) {
            if (!iterator.hasNext()) {
                foundItem = null;
                break;
            }
            Object next = iterator.next();
            if (((LazyListItemInfo) next).getIndex() == index) {
                foundItem = (LazyListItemInfo) next;
                break;
            }
        }
        LazyListItemInfo targetItem = foundItem;
        if (targetItem != null) {
            // The distance is offset + size/2 - viewportStartOffset - center. For example, offset 300, size 100,
            // start offset 0 and center 540 give -190. The animation lasts 250 ms.
            Object scrollResult = ScrollExtensionsKt.animateScrollBy(lazyListState, targetItem.getOffset() + (targetItem.getSize() / 2) + ((-lazyListState.getLayoutInfo().getViewportStartOffset()) - viewportCenter), AnimationSpecKt.tween(250, 0, EasingKt.getFastOutSlowInEasing()), continuation);
            // Passes on the suspension marker while the call is pending and returns Unit once it
            // has finished.
            return scrollResult == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? scrollResult : Unit.INSTANCE;
        }
        // Target is not visible: jump to it with an offset derived from the visible item sizes.
        Iterable visibleItems = (Iterable) lazyListState.getLayoutInfo().getVisibleItemsInfo();
        Collection itemSizes = new ArrayList(CollectionsKt.collectionSizeOrDefault(visibleItems, 10));
        for (LazyListItemInfo itemInfo : (Iterable<LazyListItemInfo>) visibleItems) {
            itemSizes.add(Boxing.boxInt(itemInfo.getSize()));
        }
        // The cast applies before the halving, so the division truncates.
        int halfSize = itemSizes.isEmpty() ? 0 : (int) CollectionsKt.sumOfInt(itemSizes) / itemSizes.size() / 2;
        // The offset is the negated difference, so center 540 and half 50 give -490.
        Object scrollResult = lazyListState.scrollToItem(index, -(viewportCenter - halfSize), continuation);
        return scrollResult == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? scrollResult : Unit.INSTANCE;
    }
}
