/*
 * Builds an Intent from a Context and two string arguments.
 */
package app.intent;

import android.content.Context;
import android.content.Intent;

public interface StringPairIntentFactory2 {
  Intent newIntent(Context context, String targetCode, String interests);
}
