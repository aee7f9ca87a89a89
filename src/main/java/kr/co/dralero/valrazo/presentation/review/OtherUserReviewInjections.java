/*
 * Static setters that each write one dependency straight into a field of OtherUserReviewActivity.
 * Calling one again overwrites the field, and values are stored without null checks. The ordinal
 * in each method name says nothing about the field, so match by parameter type.
 */
package kr.co.dralero.valrazo.presentation.review;

import app.intent.DetailIntentFactory;
import app.intent.FilterIntentFactory;
import app.intent.GgomReviewWriteIntentFactory;
import app.intent.ProductIntentFactory2;
import app.intent.StringIdIntentFactory;

import kr.co.dralero.valrazo.data.review.ReviewRepository;

public abstract class OtherUserReviewInjections {
    public static void injectFifthDependency(OtherUserReviewActivity activity, GgomReviewWriteIntentFactory filterIntentFactory) {
        // The GgomReviewWriteIntentFactory goes to filterIntentFactory2, separate from the
        // FilterIntentFactory that injectSecondDependency stores in filterIntentFactory.
        activity.filterIntentFactory2 = filterIntentFactory;
    }

    public static void injectFirstDependency(OtherUserReviewActivity activity, ProductIntentFactory2 productIntentFactory) {
        activity.productIntentFactory = productIntentFactory;
    }

    public static void injectFourthDependency(OtherUserReviewActivity activity, StringIdIntentFactory stringIdIntentFactory) {
        activity.stringIdIntentFactory = stringIdIntentFactory;
    }

    public static void injectSecondDependency(OtherUserReviewActivity activity, FilterIntentFactory filterIntentFactory) {
        activity.filterIntentFactory = filterIntentFactory;
    }

    public static void injectSixthDependency(OtherUserReviewActivity activity, ReviewRepository reviewRepository) {
        activity.reviewRepository = reviewRepository;
    }

    public static void injectThirdDependency(OtherUserReviewActivity activity, DetailIntentFactory detailIntentFactory) {
        activity.detailIntentFactory = detailIntentFactory;
    }
}
