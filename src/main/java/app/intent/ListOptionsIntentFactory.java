/*
 * Builds an Intent from a position with an optional product id and image list. The shorter
 * overloads pass null for each argument they drop, and DefaultImpls does the same by bitmask.
 */
package app.intent;

import android.content.Context;
import android.content.Intent;

import java.util.List;

public interface ListOptionsIntentFactory {
  Intent newIntent(Context context, int currentPosition, Integer productId, List images);

  /** The Kotlin callers' default arguments (see DefaultImpls): images, then productId, left out. */
  default Intent newIntent(Context context, int currentPosition, Integer productId) {
    return newIntent(context, currentPosition, productId, null);
  }

  default Intent newIntent(Context context, int currentPosition) {
    return newIntent(context, currentPosition, null, null);
  }

  public static abstract class DefaultImpls {
    /**
     * Mask bit 4 nulls productId and bit 8 nulls images, so mask 12 nulls both. A non-null last
     * argument throws instead of delegating.
     */
    public static Intent newIntentDefaults(ListOptionsIntentFactory receiver, Context context, int currentPosition, Integer productId, List images, int mask, Object object) {
      if ((object != null)) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: invoke");
      } else
        return receiver.newIntent(context, currentPosition, (((mask & 4)) != 0) ? ((Integer) (null)) : productId, (((mask & 8)) != 0) ? ((List) (null)) : images);
    }
  }
}
