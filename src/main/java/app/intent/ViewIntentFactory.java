/*
 * Declares building an Intent from a Context and an integer session id.
 */
package app.intent;

import android.content.Context;
import android.content.Intent;

public interface ViewIntentFactory {
    Intent createIntent(Context context, int sessionId);
}
