/*
 * Builds an Intent from a Context and one string argument.
 */
package app.intent;

import android.content.Context;
import android.content.Intent;

public interface SingleStringIntentFactory {
  Intent newIntent(Context context, String colorHexString);
}
