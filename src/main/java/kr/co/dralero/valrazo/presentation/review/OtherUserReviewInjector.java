/*
 * Entry point OtherUserReviewActivityBase.injectOnce calls on the generated component.
 */
package kr.co.dralero.valrazo.presentation.review;

public interface OtherUserReviewInjector {
    void injectActivity(OtherUserReviewActivity otherUserReviewActivity);
}
