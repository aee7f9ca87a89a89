/*
 * Declares building an Intent from a Context, a position and optional category, brand and
 * price-only inputs, with a static helper that replaces omitted inputs by their defaults, chosen
 * by mask bits, and then calls the factory.
 */
package app.intent;

import android.content.Context;
import android.content.Intent;

public interface FilterIntentFactory {
    Intent createFilterIntent(Context context, int position, Integer categoryId, Integer brandId, boolean priceOnly);

    // Fills in the default values for the arguments whose bits are set in mask.
    public static abstract class FilterIntentDefaults {
        public static Intent invokeWithDefaults(FilterIntentFactory factory, Context context, int position, Integer categoryId, Integer brandId, boolean priceOnly, int mask, Object marker) {
            Integer categoryId2;
            Integer brandId2;
            boolean priceOnly2;
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: invoke");
            }
            // Bits 4, 8 and 16 map to categoryId, brandId and priceOnly; context and position
            // always pass through, so mask 20 gives a null category, the given brand and priceOnly
            // false.
            if ((mask & 4) != 0) {
                categoryId2 = null;
            } else {
                categoryId2 = categoryId;
            }
            if ((mask & 8) != 0) {
                brandId2 = null;
            } else {
                brandId2 = brandId;
            }
            if ((mask & 16) != 0) {
                priceOnly2 = false;
            } else {
                priceOnly2 = priceOnly;
            }
            return factory.createFilterIntent(context, position, categoryId2, brandId2, priceOnly2);
        }
    }
}
