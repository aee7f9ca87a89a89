/*
 * Single setter that stores a DetailIntentFactory in ReviewPhotoGalleryActivity's
 * createReviewPhotoGallerySlideIntent field.
 */
package kr.co.dralero.valrazo.presentation.review.view;

import app.intent.DetailIntentFactory;

public abstract class ReviewPhotoGalleryInjections {
    public static void injectDependency(ReviewPhotoGalleryActivity activity, DetailIntentFactory detailIntentFactory) {
        activity.createReviewPhotoGallerySlideIntent = detailIntentFactory;
    }
}
