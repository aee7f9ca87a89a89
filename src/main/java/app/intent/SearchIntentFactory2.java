/*
 * Declares an Intent factory taking a query string and a list of search tabs, plus a helper that
 * can default the tab list.
 */
package app.intent;

import android.content.Context;
import android.content.Intent;

import java.util.List;

import kotlin.collections.CollectionsKt;

public interface SearchIntentFactory2 {
    Intent createIntent(Context context, String query, List searchTabs);

    abstract class SearchIntentFactoryDefaults {
        public static Intent invokeWithDefaults(SearchIntentFactory2 factory, Context context, String query, List searchTabs, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: invoke");
            }
            // Bit 4 marks searchTabs at position 2. Its default is an empty list from
            // CollectionsKt, not null. query has no bit and is always passed as given.
            if ((mask & 4) != 0) {
                searchTabs = CollectionsKt.emptyList();
            }
            return factory.createIntent(context, query, searchTabs);
        }
    }
}
