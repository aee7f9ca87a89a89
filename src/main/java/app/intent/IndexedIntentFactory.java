/*
 * Builds an Intent from a Context and a primitive int index.
 */
package app.intent;

import android.content.Context;
import android.content.Intent;

public interface IndexedIntentFactory {
  Intent newIntent(Context context, int index);
}
