/*
 * Builds an Intent from a Context, an int id and a String.
 */
package app.intent;

import android.content.Context;
import android.content.Intent;

public interface IdStringOnlyIntentFactory {
    Intent createIntent(Context context, int id, String str);
}
