/*
 * Entry point SmartGalleryBase.injectOnce calls to fill a ReviewPhotoGalleryActivity.
 */
package kr.co.dralero.valrazo.presentation.review.view;

public interface ReviewPhotoGalleryInjector {
    void injectActivity(ReviewPhotoGalleryActivity reviewPhotoGalleryActivity);
}
