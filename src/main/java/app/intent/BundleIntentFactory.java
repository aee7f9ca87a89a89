/*
 * Builds an Intent from a Context plus a caller-supplied Bundle.
 */
package app.intent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public interface BundleIntentFactory {
  Intent newIntent(Context context, Bundle bundle);
}
