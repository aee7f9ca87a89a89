/*
 * Contract for building an Intent from a Context and one String.
 */
package app.intent;

import android.content.Context;
import android.content.Intent;

public interface StringIntentFactory {
    Intent createIntent(Context context, String str);
}
