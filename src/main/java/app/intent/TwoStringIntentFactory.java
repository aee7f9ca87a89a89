/*
 * Builds an Intent from a Context and two string arguments.
 */
package app.intent;

import android.content.Context;
import android.content.Intent;

public interface TwoStringIntentFactory {
  Intent newIntent(Context context, String name, String content);
}
