/*
 * Declares an Intent factory taking a String and an Integer, with a helper that can null either
 * one by mask bit.
 */
package app.intent;

import android.content.Context;
import android.content.Intent;

public interface StringIdIntentFactory {
    Intent createIntent(Context context, String str, Integer num);

    abstract class StringIdIntentFactoryDefaults {
        public static Intent invokeWithDefaults(StringIdIntentFactory factory, Context context, String str, Integer num, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: invoke");
            }
            // Bit 2 nulls str and bit 4 nulls num. Mask 6 passes both as null, and mask 0 passes
            // both unchanged.
            if ((mask & 2) != 0) {
                str = null;
            }
            if ((mask & 4) != 0) {
                num = null;
            }
            return factory.createIntent(context, str, num);
        }
    }
}
