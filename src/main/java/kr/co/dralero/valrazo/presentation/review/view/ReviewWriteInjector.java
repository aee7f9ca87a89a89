/*
 * Entry point ReviewWriteBase.injectOnce calls on the generated component.
 */
package kr.co.dralero.valrazo.presentation.review.view;

public interface ReviewWriteInjector {
    void injectActivity(ReviewWriteActivity reviewWriteActivity);
}
