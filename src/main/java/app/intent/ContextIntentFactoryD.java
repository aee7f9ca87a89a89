/*
 * Builds an Intent given just a Context; no arguments beyond it.
 */
package app.intent;

import android.content.Context;
import android.content.Intent;

public interface ContextIntentFactoryD {
  Intent newIntent(Context context);
}
