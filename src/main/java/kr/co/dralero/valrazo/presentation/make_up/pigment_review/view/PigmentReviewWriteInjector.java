package kr.co.dralero.valrazo.presentation.make_up.pigment_review.view;

/**
 * PigmentReviewWriteActivity's base casts the activity component to this type to inject the screen.
 */
public interface PigmentReviewWriteInjector {
    void injectPigmentReviewWriteActivity(PigmentReviewWriteActivity activity);
}
