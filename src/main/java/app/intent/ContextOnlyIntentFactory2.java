package app.intent;

import android.content.Context;
import android.content.Intent;

/**
 * Only a Context is required; the target and extras are up to the implementation.
 */
public interface ContextOnlyIntentFactory2 {
  Intent newIntent(Context context);
}
