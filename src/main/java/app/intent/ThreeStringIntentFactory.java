/*
 * Builds an Intent from a Context and three string arguments.
 */
package app.intent;

import android.content.Context;
import android.content.Intent;

public interface ThreeStringIntentFactory {
  Intent newIntent(Context context, String key, String badge, String bigTitle);
}
