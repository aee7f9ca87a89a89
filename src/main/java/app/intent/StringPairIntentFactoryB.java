/*
 * Builds an Intent from a Context and a pair of strings.
 */
package app.intent;

import android.content.Context;
import android.content.Intent;

public interface StringPairIntentFactoryB {
  Intent newIntent(Context context, String target, String code);
}
