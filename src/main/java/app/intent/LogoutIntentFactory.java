/*
 * Declares a single method that builds an Intent from a Context.
 */
package app.intent;

import android.content.Context;
import android.content.Intent;

public interface LogoutIntentFactory {
    Intent createIntent(Context context);
}
