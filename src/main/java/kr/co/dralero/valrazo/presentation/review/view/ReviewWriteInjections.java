package kr.co.dralero.valrazo.presentation.review.view;

import appstatus.AppStatusCallbacks;

import app.intent.CallIntentFactory;
import app.intent.FilterIntentFactory;
import app.intent.IndexedListIntentFactory;

import kr.co.dralero.valrazo.presentation.thirdparty.braze.BrazeEventTracker;

/**
 * Each setter writes one distinct field, so the calls have no order dependency. The ordinals in
 * the names do not follow their order in this file.
 */
public abstract class ReviewWriteInjections {
    public static void injectFifthDependency(ReviewWriteActivity activity, BrazeEventTracker brazeEventTracker) {
        activity.brazeEventTracker = brazeEventTracker;
    }

    public static void injectFirstDependency(ReviewWriteActivity activity, AppStatusCallbacks appStatusCallbacks) {
        activity.appStatusCallbacks = appStatusCallbacks;
    }

    public static void injectFourthDependency(ReviewWriteActivity activity, IndexedListIntentFactory indexedListIntentFactory) {
        activity.indexedListIntentFactory = indexedListIntentFactory;
    }

    public static void injectSecondDependency(ReviewWriteActivity activity, FilterIntentFactory filterIntentFactory) {
        activity.filterIntentFactory = filterIntentFactory;
    }

    public static void injectThirdDependency(ReviewWriteActivity activity, CallIntentFactory callIntentFactory) {
        activity.callIntentFactory = callIntentFactory;
    }
}
