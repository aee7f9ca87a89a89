/*
 * Builds an Intent from a Context alone, with no other inputs.
 */
package app.intent;

import android.content.Context;
import android.content.Intent;

public interface ContextIntentFactory2 {
  Intent newIntent(Context context);
}
