/*
 * Builds an Intent from a Context and one path string.
 */
package app.intent;

import android.content.Context;
import android.content.Intent;

public interface StringIntentFactoryB {
  Intent newIntent(Context context, String contentPath);
}
