/*
 * Declares an Intent factory taking a String, a flag, a SearchTab and an Integer, with a helper
 * that can default the last three by mask bit.
 */
package app.intent;

import android.content.Context;
import android.content.Intent;

import app.product.SearchTab;

public interface StringFlagIntentFactory {
    Intent createIntent(Context context, String str, boolean flag, SearchTab searchTab, Integer num);

    abstract class StringFlagIntentFactoryDefaults {
        public static Intent invokeWithDefaults(StringFlagIntentFactory factory, Context context, String str, boolean flag, SearchTab searchTab, Integer num, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: invoke");
            }
            // Bits 4, 8 and 16 match positions 2 to 4, and str has no bit. For example, mask 12
            // gives flag false and searchTab null but keeps num.
            if ((mask & 4) != 0) {
                flag = false;
            }
            if ((mask & 8) != 0) {
                searchTab = null;
            }
            if ((mask & 16) != 0) {
                num = null;
            }
            return factory.createIntent(context, str, flag, searchTab, num);
        }
    }
}
