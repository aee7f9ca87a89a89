/*
 * Builds an Intent from a Context alone; the implementation picks everything else.
 */
package app.intent;

import android.content.Context;
import android.content.Intent;

public interface ContextIntentFactoryE {
  Intent newIntent(Context context);
}
