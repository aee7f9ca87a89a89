/*
 * Describes a recently viewed entry by type, id, position, input value, request id and source,
 * with a helper that packs those values into a Bundle.
 */
package kr.co.dralero.valrazo.presentation.recentlyviewed;

import android.os.Bundle;

import kotlin.TuplesKt;
import androidx.core.os.BundleKt;

public interface RecentlyViewedItem {

    abstract class RecentlyViewedBundles {
        // Builds the analytics parameters describing the item.
        public static Bundle toBundle(RecentlyViewedItem recentlyViewedItem) {
            // The six keys are fixed, and getSource() is stored under promotion_name. The type
            // goes in as its string, so PRODUCT becomes "product", and ints are boxed; a null item
            // type throws.
            return BundleKt.bundleOf(TuplesKt.to("item_type", recentlyViewedItem.getItemType().getValue()), TuplesKt.to("item_id", recentlyViewedItem.getItemId()), TuplesKt.to("index", recentlyViewedItem.getIndex()), TuplesKt.to("input_value", recentlyViewedItem.getInputValue()), TuplesKt.to("request_id", recentlyViewedItem.getRequestId()), TuplesKt.to("promotion_name", recentlyViewedItem.getSource()));
        }
    }

    RecentlyViewedItemType getItemType();

    int getIndex();

    int getInputValue();

    int getItemId();

    String getRequestId();

    String getSource();
}
