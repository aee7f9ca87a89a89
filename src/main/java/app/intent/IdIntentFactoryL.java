/*
 * Interface that turns a Context and an int id into an Intent.
 */
package app.intent;

import android.content.Context;
import android.content.Intent;

public interface IdIntentFactoryL {
    Intent createIntent(Context context, int id);
}
