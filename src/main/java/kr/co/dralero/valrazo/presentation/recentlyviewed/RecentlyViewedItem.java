package kr.co.dralero.valrazo.presentation.recentlyviewed;

import android.os.Bundle;

import k9.p_2;
import q1.d_2;

public interface RecentlyViewedItem {

    /**
     * Every int getter is boxed into the bundle.
     */
    abstract class RecentlyViewedBundles {
        // Builds the analytics parameters describing the item.
        public static Bundle toBundle(RecentlyViewedItem recentlyViewedItem) {
            // The source goes under the "promotion_name" key, not a key named after it. The key
            // strings are what readers of the bundle match on.
            return d_2.b(p_2.a("item_type", recentlyViewedItem.getItemType().getValue()), p_2.a("item_id", recentlyViewedItem.getItemId()), p_2.a("index", recentlyViewedItem.getIndex()), p_2.a("input_value", recentlyViewedItem.getInputValue()), p_2.a("request_id", recentlyViewedItem.getRequestId()), p_2.a("promotion_name", recentlyViewedItem.getSource()));
        }
    }

    RecentlyViewedItemType getItemType();

    int getIndex();

    int getInputValue();

    int getItemId();

    String getRequestId();

    String getSource();
}
