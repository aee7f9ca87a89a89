/*
 * Builds an Intent from a Context and a single string value.
 */
package app.intent;

import android.content.Context;
import android.content.Intent;

public interface StringIntentFactoryC {
  Intent newIntent(Context context, String interestType);
}
