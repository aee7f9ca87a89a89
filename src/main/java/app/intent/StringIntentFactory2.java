/*
 * Builds an Intent from a Context and a single string.
 */
package app.intent;

import android.content.Context;
import android.content.Intent;

public interface StringIntentFactory2 {
  Intent newIntent(Context context, String luckyTabType);
}
