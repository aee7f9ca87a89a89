/*
 * Builds an Intent from an optional id and an optional url string.
 */
package app.intent;

import android.content.Context;
import android.content.Intent;

public interface SimilarIngredientProductIntentFactory {
  Intent newIntent(Context context, Integer id, String url);

  public static abstract class DefaultImpls {
    /**
     * Mask value 2 nulls id and 4 nulls url, so mask 6 passes both as null. A non-null object
     * throws.
     */
    public static Intent newIntentDefaults(SimilarIngredientProductIntentFactory receiver, Context context, Integer id, String url, int mask, Object object) {
      if ((object != null)) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: invoke");
      } else
        return receiver.newIntent(context, (((mask & 2)) != 0) ? ((Integer) (null)) : id, (((mask & 4)) != 0) ? ((String) (null)) : url);
    }
  }
}
