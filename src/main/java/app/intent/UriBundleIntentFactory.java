/*
 * Builds an Intent from a Context, a Uri and an extras Bundle.
 */
package app.intent;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public interface UriBundleIntentFactory {
  Intent newIntent(Context context, Uri mailToUri, Bundle extras);
}
