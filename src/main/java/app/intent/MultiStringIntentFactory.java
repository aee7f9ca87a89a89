/*
 * Contract for building an Intent from a Context, six Strings and one boolean flag.
 */
package app.intent;

import android.content.Context;
import android.content.Intent;

public interface MultiStringIntentFactory {
    Intent createIntent(Context context, String firstText, String secondText, String thirdText, String fourthText, String fifthText, boolean flag, String sixthText);
}
