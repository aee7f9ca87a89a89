package kr.co.dralero.valrazo.presentation.make_up.pigment_review.view;

/**
 * PigmentReviewDetailBaseActivity casts the activity component to this type to inject the screen's fields.
 */
public interface PigmentReviewDetailInjector {
    void injectPigmentReviewDetailActivity(PigmentReviewDetailActivity activity);
}
