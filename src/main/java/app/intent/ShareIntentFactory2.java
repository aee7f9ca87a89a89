/*
 * Builds an Intent either from a single Uri or from a TabType with a raw List of items.
 */
package app.intent;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.List;

import tab.TabType;

public interface ShareIntentFactory2 {
  Intent createFromUri(Context context, Uri uri);

  Intent createWithItems(Context context, TabType currentTab, List items);
}
