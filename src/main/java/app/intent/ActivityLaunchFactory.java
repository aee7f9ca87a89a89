/*
 * Builds an Intent from only a Context; implementers choose its target.
 */
package app.intent;

import android.content.Context;
import android.content.Intent;

public interface ActivityLaunchFactory {
  Intent newIntent(Context context);
}
