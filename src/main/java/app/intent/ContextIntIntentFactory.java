/*
 * Contract for building an Intent from a Context and one int.
 */
package app.intent;

import android.content.Context;
import android.content.Intent;

public interface ContextIntIntentFactory {
    Intent createIntent(Context context, int i);
}
