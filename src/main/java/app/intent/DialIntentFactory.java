/*
 * Declares building an Intent from a Context and an integer session id.
 */
package app.intent;

import android.content.Context;
import android.content.Intent;

public interface DialIntentFactory {
    Intent createDialIntent(Context context, int sessionId);
}
