/*
 * Declares building an Intent from a product id, optional category, brand and deep-link URL
 * strings and an integer source, with a static helper that fills defaults for arguments flagged in
 * a mask before calling the factory.
 */
package app.intent;

import android.content.Context;
import android.content.Intent;

public interface ProductIntentFactory {
    Intent createProductIntent(Context context, String productId, String category, String brand, String deepLinkUrl, int source);

    // Fills in the default values for the arguments whose bits are set in mask.
    public static abstract class ProductIntentDefaults {
        public static Intent invokeWithDefaults(ProductIntentFactory factory, Context context, String productId, String category, String brand, String deepLinkUrl, int source, int mask, Object marker) {
            String brand2;
            int source2;
            String category3;
            String deepLinkUrl3;
            // Any non-null marker throws before any defaults are applied.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: invoke");
            }
            // Bits 4, 8, 16 and 32 select category, brand, deepLinkUrl and source; the three
            // strings default to null and source to 0.
            if ((mask & 4) != 0) {
                category3 = null;
            } else {
                category3 = category;
            }
            if ((mask & 8) != 0) {
                brand2 = null;
            } else {
                brand2 = brand;
            }
            if ((mask & 16) != 0) {
                deepLinkUrl3 = null;
            } else {
                deepLinkUrl3 = deepLinkUrl;
            }
            if ((mask & 32) != 0) {
                source2 = 0;
            } else {
                source2 = source;
            }
            // With mask 40, brand becomes null and source 0 while category and deepLinkUrl keep
            // the caller's values.
            return factory.createProductIntent(context, productId, category3, brand2, deepLinkUrl3, source2);
        }
    }
}
