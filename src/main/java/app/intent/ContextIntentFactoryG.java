/*
 * Takes a Context and returns an Intent; nothing else is passed.
 */
package app.intent;

import android.content.Context;
import android.content.Intent;

public interface ContextIntentFactoryG {
  Intent newIntent(Context context);
}
