/*
 * Declares a nine-argument Intent factory and a helper that applies mask-selected defaults before
 * one createIntent call. Bits follow parameter position, 1<<k with the Context at 0. Only
 * productId, firstFlag, secondFlag and thirdFlag have bits checked, so the list, scope and product
 * always pass through as given.
 */
package app.intent;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import kr.co.dralero.valrazo.domain.pigment.model.PigmentReviewProductEntity;
import pigment.similar.SimilarScope;

public interface PigmentReviewListIntentFactory {
    Intent createIntent(Context context, int i, Integer productId, boolean firstFlag, ArrayList arrayList, SimilarScope similarScope, boolean secondFlag, PigmentReviewProductEntity product, boolean thirdFlag);

    abstract class PigmentReviewListIntentFactoryDefaults {
        public static Intent invokeWithDefaults(PigmentReviewListIntentFactory factory, Context context, int i, Integer productId, boolean firstFlag, ArrayList arrayList, SimilarScope similarScope, boolean secondFlag, PigmentReviewProductEntity product, boolean thirdFlag, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: invoke");
            }
            // secondFlag is the only default that is true; the others become null or false. For
            // example, mask 68 (4|64) sends productId as null and secondFlag as true, keeping
            // firstFlag and thirdFlag.
            return factory.createIntent(
                    context,
                    i,
                    (mask & 4) != 0 ? null : productId,
                    (mask & 8) != 0 ? false : firstFlag,
                    arrayList,
                    similarScope,
                    (mask & 64) != 0 ? true : secondFlag,
                    product,
                    (mask & 256) != 0 ? false : thirdFlag
            );
        }
    }
}
