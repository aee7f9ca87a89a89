/*
 * Entry point SmartGalleryBaseActivity.injectOnce calls on the generated component.
 */
package kr.co.dralero.valrazo.presentation.review.view;

public interface SmartGalleryInjector {
    void injectActivity(SmartGalleryActivity smartGalleryActivity);
}
