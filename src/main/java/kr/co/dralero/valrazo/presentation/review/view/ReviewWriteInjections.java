/*
 * Static setters that fill ReviewWriteActivity's fields, one per call: an AppStatusCallbacks
 * object, three intent factories and an event tracker. Each call overwrites the field.
 */
package kr.co.dralero.valrazo.presentation.review.view;

import tracking.AppStatusCallbacks;

import app.intent.CallIntentFactory;
import app.intent.FilterIntentFactory;
import app.intent.IndexedListIntentFactory;

import kr.co.dralero.valrazo.presentation.thirdparty.braze.BrazeEventTracker;

public abstract class ReviewWriteInjections {
    public static void injectFifthDependency(ReviewWriteActivity activity, BrazeEventTracker brazeEventTracker) {
        activity.myBraze = brazeEventTracker;
    }

    public static void injectFirstDependency(ReviewWriteActivity activity, AppStatusCallbacks appStatusCallbacks) {
        activity.appStatusLifecycleCallbacks = appStatusCallbacks;
    }

    public static void injectFourthDependency(ReviewWriteActivity activity, IndexedListIntentFactory indexedListIntentFactory) {
        activity.createSmartGalleryIntent = indexedListIntentFactory;
    }

    public static void injectSecondDependency(ReviewWriteActivity activity, FilterIntentFactory filterIntentFactory) {
        // Field names do not follow the factory types: FilterIntentFactory goes to
        // createReviewDetailIntent, CallIntentFactory to createReviewImagePreviewerIntent and
        // IndexedListIntentFactory to createSmartGalleryIntent.
        activity.createReviewDetailIntent = filterIntentFactory;
    }

    public static void injectThirdDependency(ReviewWriteActivity activity, CallIntentFactory callIntentFactory) {
        activity.createReviewImagePreviewerIntent = callIntentFactory;
    }
}
