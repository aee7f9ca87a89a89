/*
 * Builds an Intent from a Context alone; no extras are supplied.
 */
package app.intent;

import android.content.Context;
import android.content.Intent;

public interface SignInFaqIntentFactory {
  Intent newIntent(Context context);
}
