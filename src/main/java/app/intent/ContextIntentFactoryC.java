/*
 * Builds an Intent from a Context only; extras come from the implementer.
 */
package app.intent;

import android.content.Context;
import android.content.Intent;

public interface ContextIntentFactoryC {
  Intent newIntent(Context context);
}
