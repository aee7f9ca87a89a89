/*
 * Declares two Intent builders: one from a query string, one from a Uri.
 */
package app.intent;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public interface SearchIntentFactory {
    Intent createSearchIntent(Context context, String query);

    Intent createViewIntent(Context context, Uri uri);
}
