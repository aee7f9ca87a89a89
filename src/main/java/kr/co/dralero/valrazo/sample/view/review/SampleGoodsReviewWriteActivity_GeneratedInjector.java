/*
 * Entry point that inject casts the activity component to.
 */
package kr.co.dralero.valrazo.sample.view.review;

public interface SampleGoodsReviewWriteActivity_GeneratedInjector {
    void injectSampleGoodsReviewWriteActivity(SampleGoodsReviewWriteActivity sampleGoodsReviewWriteActivity);
}
