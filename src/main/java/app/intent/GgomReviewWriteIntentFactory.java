/*
 * Declares an eight-argument Intent factory and a static helper that substitutes defaults before
 * delegating to it. Every parameter after the Context has a mask bit, 1<<k for position k. The
 * object parameters default to null and the int defaults to 0.
 */
package app.intent;

import android.content.Context;
import android.content.Intent;

public interface GgomReviewWriteIntentFactory {
    Intent createIntent(Context context, String firstText, Integer num, String secondText, String thirdText, String fourthText, int i, Boolean bool);

    abstract class FilterIntentFactoryDefaults {
        public static Intent invokeWithDefaults(GgomReviewWriteIntentFactory factory, Context context, String firstText, Integer num, String secondText, String thirdText, String fourthText, int i, Boolean bool, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: invoke");
            }
            // For example, mask 192 (64|128) passes i as 0 and bool as null while keeping num and
            // the four strings. A non-null marker has already thrown above.
            return factory.createIntent(
                    context,
                    (mask & 2) != 0 ? null : firstText,
                    (mask & 4) != 0 ? null : num,
                    (mask & 8) != 0 ? null : secondText,
                    (mask & 16) != 0 ? null : thirdText,
                    (mask & 32) != 0 ? null : fourthText,
                    (mask & 64) != 0 ? 0 : i,
                    (mask & 128) != 0 ? null : bool
            );
        }
    }
}
