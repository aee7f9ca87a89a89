package app.intent;

import android.content.Context;
import android.content.Intent;

/**
 * Builds the favourite-brand screen's Intent; fromSearch says it is opened from a search.
 */
public interface SearchOptionStore {
    Intent createIntent(Context context, boolean fromSearch);
}
