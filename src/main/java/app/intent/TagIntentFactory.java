/*
 * Builds an Intent from a JSON string, a tag and a source.
 */
package app.intent;

import android.content.Context;
import android.content.Intent;

public interface TagIntentFactory {
  Intent newIntent(Context context, String popularTagJson, String tag, String source);
}
