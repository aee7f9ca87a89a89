/*
 * Opens a product by one of three keys: a numeric id, a product code, or a name with an optional
 * brand. Each key is paired with an open-source tag and a dynamic-link flag. DefaultImpls has one
 * helper per method; each swaps masked arguments for null or false before delegating to the
 * receiver, and throws when its trailing object is non-null.
 */
package app.intent;

import android.content.Context;
import android.content.Intent;

public interface ProductIntentFactory2 {
  Intent newIntent(Context context, int productId, Integer id, String openSource, boolean isFirebaseDynamicLink);

  Intent newIntentForCode(Context context, int productCode, String openSource, boolean isFirebaseDynamicLink);

  Intent newIntentForName(Context context, String productName, Integer brandId, String openSource, boolean isFirebaseDynamicLink);

  public static abstract class DefaultImpls {
    /**
     * Mask 4 drops id, 8 drops openSource, and 16 resets isFirebaseDynamicLink to false. For
     * example, mask 24 keeps id but sends null and false for the other two.
     */
    public static Intent newIntentDefaults(ProductIntentFactory2 receiver, Context context, int productId, Integer id, String openSource, boolean isFirebaseDynamicLink, int mask, Object object) {
      if ((object != null)) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: invoke");
      } else
        return receiver.newIntent(context, productId, (((mask & 4)) != 0) ? ((Integer) (null)) : id, (((mask & 8)) != 0) ? ((String) (null)) : openSource, (((mask & 16)) != 0) ? false : isFirebaseDynamicLink);
    }

    /**
     * The bits shift down by one here because there is no id: 4 is openSource and 8 is the flag.
     */
    public static Intent newIntentForCodeDefaults(ProductIntentFactory2 receiver, Context context, int productCode, String openSource, boolean isFirebaseDynamicLink, int mask, Object object) {
      if ((object != null)) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: invoke");
      } else
        return receiver.newIntentForCode(context, productCode, (((mask & 4)) != 0) ? ((String) (null)) : openSource, (((mask & 8)) != 0) ? false : isFirebaseDynamicLink);
    }

    /**
     * Uses the same bits as newIntentDefaults, with brandId at 4. productName and context are
     * never replaced.
     */
    public static Intent newIntentForNameDefaults(ProductIntentFactory2 receiver, Context context, String productName, Integer brandId, String openSource, boolean isFirebaseDynamicLink, int mask, Object object) {
      if ((object != null)) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: invoke");
      } else
        return receiver.newIntentForName(context, productName, (((mask & 4)) != 0) ? ((Integer) (null)) : brandId, (((mask & 8)) != 0) ? ((String) (null)) : openSource, (((mask & 16)) != 0) ? false : isFirebaseDynamicLink);
    }
  }
}
