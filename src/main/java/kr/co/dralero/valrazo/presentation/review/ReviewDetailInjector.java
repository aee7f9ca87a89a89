/*
 * Entry point ReviewDetailActivityBase.injectOnce calls on the generated component.
 */
package kr.co.dralero.valrazo.presentation.review;

public interface ReviewDetailInjector {
    void injectActivity(ReviewDetailActivity reviewDetailActivity);
}
