/*
 * Declares a ten-argument Intent factory plus a static helper that applies per-argument defaults
 * before calling it. The helper's mask uses bit value 1<<k for the parameter at position k,
 * counting the Context as position 0. A set bit that the helper checks replaces the passed value
 * with a default, and then createIntent runs once with the result.
 */
package app.intent;

import android.content.Context;
import android.content.Intent;

import java.util.List;

public interface DetailIntentFactory {
    Intent createIntent(
            Context context,
            String firstText,
            Integer firstNumber,
            Integer secondNumber,
            String secondText,
            Integer thirdNumber,
            String thirdText,
            String fourthText,
            String fifthText,
            List list
    );

    abstract class DetailIntentFactoryDefaults {
        public static Intent invokeWithDefaults(DetailIntentFactory factory, Context context, String firstText, Integer firstNumber, Integer secondNumber, String secondText, Integer thirdNumber, String thirdText, String fourthText, String fifthText, List list, int mask, Object marker) {
            // Any non-null marker throws here, before a default is applied.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: invoke");
            }
            // For example, mask 6 (2|4) nulls firstText and firstNumber and leaves every other
            // argument as passed.
            if ((mask & 2) != 0) {
                firstText = null;
            }
            if ((mask & 4) != 0) {
                firstNumber = null;
            }
            if ((mask & 8) != 0) {
                // secondNumber defaults to 0, not null. secondText, at bit 16, is never checked,
                // so it always reaches createIntent unchanged.
                secondNumber = Integer.valueOf(0);
            }
            if ((mask & 32) != 0) {
                thirdNumber = null;
            }
            if ((mask & 64) != 0) {
                thirdText = null;
            }
            if ((mask & 128) != 0) {
                fourthText = null;
            }
            if ((mask & 256) != 0) {
                fifthText = null;
            }
            if ((mask & 512) != 0) {
                list = null;
            }
            return factory.createIntent(context, firstText, firstNumber, secondNumber, secondText, thirdNumber, thirdText, fourthText, fifthText, list);
        }
    }
}
