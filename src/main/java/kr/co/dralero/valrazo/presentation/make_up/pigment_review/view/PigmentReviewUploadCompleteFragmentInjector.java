package kr.co.dralero.valrazo.presentation.make_up.pigment_review.view;

/**
 * Hilt_PigmentReviewUploadCompleteFragment casts the fragment component to this type to inject the page's fields.
 */
public interface PigmentReviewUploadCompleteFragmentInjector {
    void injectPigmentReviewUploadCompleteFragment(PigmentReviewUploadCompleteFragment fragment);
}
