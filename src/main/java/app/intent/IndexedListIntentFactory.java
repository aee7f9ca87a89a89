/*
 * Builds an Intent from a Context, a position and a raw List.
 */
package app.intent;

import android.content.Context;
import android.content.Intent;

import java.util.List;

public interface IndexedListIntentFactory {
  Intent newIntent(Context context, int position, List productTypes);
}
