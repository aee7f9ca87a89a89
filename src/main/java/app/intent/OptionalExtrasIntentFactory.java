/*
 * Builds an Intent from an id plus optional position, paywall flag and type string.
 */
package app.intent;

import android.content.Context;
import android.content.Intent;

public interface OptionalExtrasIntentFactory {
  Intent newIntent(Context context, int id, Integer position, Boolean paywallShown, String type);

  public static abstract class DefaultImpls {
    /**
     * Only mask bit 16 is honoured, replacing type with null; id, position and paywallShown pass
     * through unchanged, and a non-null object throws.
     */
    public static Intent newIntentDefaults(OptionalExtrasIntentFactory receiver, Context context, int id, Integer position, Boolean paywallShown, String type, int mask, Object object) {
      if ((object != null)) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: invoke");
      } else
        return receiver.newIntent(context, id, position, paywallShown, (((mask & 16)) != 0) ? ((String) (null)) : type);
    }
  }
}
