/*
 * Static setters that each store one dependency into a field of ReviewDetailActivity, overwriting
 * any earlier value without checks.
 */
package kr.co.dralero.valrazo.presentation.review;

import app.intent.DetailIntentFactory;
import app.intent.GgomReviewWriteIntentFactory;
import app.intent.ProductIntentFactory2;
import app.intent.StringIdIntentFactory;
import app.intent.StringIntentFactory;

public abstract class ReviewDetailInjections {
    public static void injectFifthDependency(ReviewDetailActivity activity, StringIntentFactory stringIntentFactory) {
        // StringIntentFactory goes to stringIntentFactory, a separate field from the
        // stringIdIntentFactory that injectThirdDependency fills.
        activity.stringIntentFactory = stringIntentFactory;
    }

    public static void injectFirstDependency(ReviewDetailActivity activity, ProductIntentFactory2 productIntentFactory) {
        activity.productIntentFactory = productIntentFactory;
    }

    public static void injectFourthDependency(ReviewDetailActivity activity, GgomReviewWriteIntentFactory filterIntentFactory) {
        // The GgomReviewWriteIntentFactory lands in filterIntentFactory2; this class sets no
        // FilterIntentFactory.
        activity.filterIntentFactory2 = filterIntentFactory;
    }

    public static void injectSecondDependency(ReviewDetailActivity activity, DetailIntentFactory detailIntentFactory) {
        activity.detailIntentFactory = detailIntentFactory;
    }

    public static void injectThirdDependency(ReviewDetailActivity activity, StringIdIntentFactory stringIdIntentFactory) {
        activity.stringIdIntentFactory = stringIdIntentFactory;
    }
}
