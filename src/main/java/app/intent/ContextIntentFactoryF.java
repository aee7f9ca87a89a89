/*
 * Builds an Intent from a Context only, with no other inputs.
 */
package app.intent;

import android.content.Context;
import android.content.Intent;

public interface ContextIntentFactoryF {
  Intent newIntent(Context context);
}
