/*
 * Entry point ReviewPhotoGallerySlideBase.injectOnce calls on the generated component.
 */
package kr.co.dralero.valrazo.presentation.review.view;

public interface ReviewPhotoGallerySlideInjector {
    void injectActivity(ReviewPhotoGallerySlideActivity reviewPhotoGallerySlideActivity);
}
