/*
 * Builds an Intent for a product's reviews, with an optional review id and tips flag.
 */
package app.intent;

import android.content.Context;
import android.content.Intent;

public interface ProductReviewIntentFactory {
  Intent newIntent(Context context, String productId, String reviewId, boolean requestBeautyTips);

  public static abstract class DefaultImpls {
    /**
     * Mask 4 sets reviewId to null and mask 8 sets requestBeautyTips to false. productId always
     * passes through as given.
     */
    public static Intent newIntentDefaults(ProductReviewIntentFactory receiver, Context context, String productId, String reviewId, boolean requestBeautyTips, int mask, Object object) {
      if ((object != null)) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: invoke");
      } else
        return receiver.newIntent(context, productId, (((mask & 4)) != 0) ? ((String) (null)) : reviewId, (((mask & 8)) != 0) ? false : requestBeautyTips);
    }
  }
}
