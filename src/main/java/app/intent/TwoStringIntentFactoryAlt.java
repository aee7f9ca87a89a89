/*
 * Builds an Intent from a Context and a pair of strings.
 */
package app.intent;

import android.content.Context;
import android.content.Intent;

public interface TwoStringIntentFactoryAlt {
  Intent newIntent(Context context, String masterId, String githubUrl);
}
