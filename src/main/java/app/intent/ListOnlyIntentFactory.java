/*
 * Builds an Intent from a Context and a raw, untyped List.
 */
package app.intent;

import android.content.Context;
import android.content.Intent;

import java.util.List;

public interface ListOnlyIntentFactory {
  Intent newIntent(Context context, List beautyTips);
}
