/*
 * Static setters, each storing one dependency in its own field of a ReviewListFragment. Because
 * each writes a different field, they can run in any order. They write the fields directly, so
 * those fields must stay visible within this package. Each call replaces the previous value, so
 * the last call wins.
 */
package kr.co.dralero.valrazo.productdetail.view.review.reviewList;

import dao.UserDao;

import app.intent.FilterIntentFactory;
import app.intent.SearchIntentFactory2;
import app.intent.DetailIntentFactory;
import app.intent.StringIntentFactory;
import app.intent.StringIdIntentFactory;
import app.intent.GgomReviewWriteIntentFactory;
import app.intent.StringPairFlagIntentFactory;

import kr.co.dralero.valrazo.presentation.thirdparty.braze.BrazeEventTracker;

// Assigns injected dependencies to the fragment's fields.
public abstract class ReviewListFragmentFieldInjector {
    /**
     * Stores the event tracker in brazeEventTracker.
     */
    public static void injectBrazeEventTracker(ReviewListFragment reviewListFragment, BrazeEventTracker brazeEventTracker) {
        reviewListFragment.brazeEventTracker = brazeEventTracker;
    }

    public static void injectUserDao(ReviewListFragment reviewListFragment, UserDao userDao) {
        reviewListFragment.userDao = userDao;
    }

    public static void injectSearchIntentFactory2(ReviewListFragment reviewListFragment, SearchIntentFactory2 searchIntentFactory2) {
        reviewListFragment.searchIntentFactory2 = searchIntentFactory2;
    }

    public static void injectDetailIntentFactory(ReviewListFragment reviewListFragment, DetailIntentFactory detailIntentFactory) {
        reviewListFragment.detailIntentFactory = detailIntentFactory;
    }

    public static void injectStringPairFlagIntentFactory(ReviewListFragment reviewListFragment, StringPairFlagIntentFactory stringPairFlagIntentFactory) {
        reviewListFragment.stringPairFlagIntentFactory = stringPairFlagIntentFactory;
    }

    public static void injectStringIntentFactory(ReviewListFragment reviewListFragment, StringIntentFactory stringIntentFactory) {
        reviewListFragment.stringIntentFactory = stringIntentFactory;
    }

    public static void injectFilterIntentFactory(ReviewListFragment reviewListFragment, FilterIntentFactory filterIntentFactory) {
        reviewListFragment.filterIntentFactory = filterIntentFactory;
    }

    public static void injectStringIdIntentFactory(ReviewListFragment reviewListFragment, StringIdIntentFactory stringIdIntentFactory) {
        reviewListFragment.stringIdIntentFactory = stringIdIntentFactory;
    }

    /**
     * Stores the review-write intent factory in the field filterIntentFactory2. The method name
     * follows that field, not the parameter's type.
     */
    public static void injectFilterIntentFactory2(ReviewListFragment reviewListFragment, GgomReviewWriteIntentFactory filterIntentFactory2) {
        reviewListFragment.filterIntentFactory2 = filterIntentFactory2;
    }
}
