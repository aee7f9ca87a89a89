/*
 * Declares building an Intent from a Context and a phone-number string.
 */
package app.intent;

import android.content.Context;
import android.content.Intent;

public interface CallIntentFactory {
    Intent createCallIntent(Context context, String phoneNumber);
}
