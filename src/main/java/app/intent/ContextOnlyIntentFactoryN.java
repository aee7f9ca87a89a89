/*
 * Contract mapping a Context to an Intent with one method.
 */
package app.intent;

import android.content.Context;
import android.content.Intent;

public interface ContextOnlyIntentFactoryN {
    Intent createIntent(Context context);
}
