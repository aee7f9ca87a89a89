/*
 * Declares a five-argument Intent factory taking a SimilarScope and a PigmentReviewProductEntity.
 * Its helper's mask can default only the trailing flag.
 */
package app.intent;

import android.content.Context;
import android.content.Intent;

import kr.co.dralero.valrazo.domain.pigment.model.PigmentReviewProductEntity;
import pigment.similar.SimilarScope;

public interface PigmentReviewIntentFactory {
    Intent createIntent(Context context, int i, SimilarScope similarScope, PigmentReviewProductEntity pigmentReviewproduct, boolean flag);

    abstract class PigmentReviewIntentFactoryDefaults {
        public static Intent invokeWithDefaults(PigmentReviewIntentFactory factory, Context context, int i, SimilarScope similarScope, PigmentReviewProductEntity pigmentReviewproduct, boolean flag, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: invoke");
            }
            // flag sits at position 4 when the Context counts as 0, so its bit is 16. Mask 16
            // sends false whatever was passed, and every other bit is ignored.
            if ((mask & 16) != 0) {
                flag = false;
            }
            return factory.createIntent(context, i, similarScope, pigmentReviewproduct, flag);
        }
    }
}
