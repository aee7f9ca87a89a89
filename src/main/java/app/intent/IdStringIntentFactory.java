/*
 * Builds an Intent from a Context, an int, an Integer and a String.
 */
package app.intent;

import android.content.Context;
import android.content.Intent;

public interface IdStringIntentFactory {
    Intent createIntent(Context context, int i, Integer num, String str);
}
