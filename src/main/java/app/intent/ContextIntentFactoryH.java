/*
 * Builds an Intent from a Context alone; same shape as its siblings.
 */
package app.intent;

import android.content.Context;
import android.content.Intent;

public interface ContextIntentFactoryH {
  Intent newIntent(Context context);
}
