/*
 * Two static setters that store the intent factory in createProductReviewIntent and the event
 * tracker in myBraze on a ReviewTopicFragment. The field names differ from the method names, so
 * trace by field.
 */
package kr.co.dralero.valrazo.productdetail.view.review.reviewTopic;

import app.intent.StringPairFlagIntentFactory;

import kr.co.dralero.valrazo.presentation.thirdparty.braze.BrazeEventTracker;

// Assigns injected dependencies to the fragment's fields.
public abstract class ReviewTopicFragmentFieldInjector {
    public static void injectStringPairFlagIntentFactory(ReviewTopicFragment reviewTopicFragment, StringPairFlagIntentFactory stringPairFlagIntentFactory) {
        reviewTopicFragment.createProductReviewIntent = stringPairFlagIntentFactory;
    }

    public static void injectBrazeEventTracker(ReviewTopicFragment reviewTopicFragment, BrazeEventTracker brazeEventTracker) {
        reviewTopicFragment.myBraze = brazeEventTracker;
    }
}
