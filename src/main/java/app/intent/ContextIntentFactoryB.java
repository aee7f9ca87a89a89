/*
 * Single-method shape: a Context goes in, an Intent comes out.
 */
package app.intent;

import android.content.Context;
import android.content.Intent;

public interface ContextIntentFactoryB {
  Intent newIntent(Context context);
}
