/*
 * Static setters that fill ReviewPhotoGallerySlideActivity's fields, one dependency per call, each
 * overwriting any previous value.
 */
package kr.co.dralero.valrazo.presentation.review.view;

import android.content.SharedPreferences;

import app.intent.FilterIntentFactory;
import app.intent.SearchIntentFactory2;
import app.intent.StringIdIntentFactory;

public abstract class ReviewPhotoGallerySlideInjections {
    public static void injectFirstDependency(ReviewPhotoGallerySlideActivity activity, FilterIntentFactory filterIntentFactory) {
        activity.filterIntentFactory = filterIntentFactory;
    }

    public static void injectPreferences(ReviewPhotoGallerySlideActivity activity, SharedPreferences sharedPreferences) {
        // Unlike the other setters here, this stores a SharedPreferences rather than an intent
        // factory, and it does not check for null.
        activity.sharedPreferences = sharedPreferences;
    }

    public static void injectSecondDependency(ReviewPhotoGallerySlideActivity activity, SearchIntentFactory2 searchIntentFactory) {
        // SearchIntentFactory2 is stored under searchIntentFactory.
        activity.searchIntentFactory = searchIntentFactory;
    }

    public static void injectThirdDependency(ReviewPhotoGallerySlideActivity activity, StringIdIntentFactory stringIdIntentFactory) {
        activity.stringIdIntentFactory = stringIdIntentFactory;
    }
}
