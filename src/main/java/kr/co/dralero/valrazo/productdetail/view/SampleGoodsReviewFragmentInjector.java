/*
 * One method that takes a SampleGoodsReviewFragment for dependency injection.
 */
package kr.co.dralero.valrazo.productdetail.view;

public interface SampleGoodsReviewFragmentInjector {
    void injectSampleGoodsReviewFragment(SampleGoodsReviewFragment sampleGoodsReviewFragment);
}
