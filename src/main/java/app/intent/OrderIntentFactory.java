/*
 * Declares building an Intent from a product id and optional category, price and position values,
 * plus a static helper that applies defaults for the values a mask marks as omitted and then calls
 * the factory.
 */
package app.intent;

import android.content.Context;
import android.content.Intent;

public interface OrderIntentFactory {
    Intent createOrderIntent(Context context, String productId, String categoryId, Integer price, String position);

    // Fills in the default values for the arguments whose bits are set in mask.
    public static abstract class OrderIntentDefaults {
        public static Intent invokeWithDefaults(OrderIntentFactory factory, Context context, String productId, String categoryId, Integer price, String position, int mask, Object marker) {
            String categoryId3;
            Integer price3;
            String position3;
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: invoke");
            }
            if ((mask & 4) != 0) {
                categoryId3 = null;
            } else {
                categoryId3 = categoryId;
            }
            if ((mask & 8) != 0) {
                price3 = null;
            } else {
                price3 = price;
            }
            // Unlike the other defaults, an omitted position becomes the string "product" rather
            // than null; productId is never defaulted, so mask 24 gives a null price and position
            // "product" with the given category.
            if ((mask & 16) != 0) {
                position3 = "product";
            } else {
                position3 = position;
            }
            return factory.createOrderIntent(context, productId, categoryId3, price3, position3);
        }
    }
}
