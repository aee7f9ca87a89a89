/*
 * Builds an Intent from a Context, two Strings and an int.
 */
package app.intent;

import android.content.Context;
import android.content.Intent;

public interface StringPairIntentFactory {
    Intent createIntent(Context context, String firstText, String secondText, int i);
}
