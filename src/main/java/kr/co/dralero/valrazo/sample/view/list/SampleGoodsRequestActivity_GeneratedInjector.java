/*
 * Entry point that inject casts the activity component to.
 */
package kr.co.dralero.valrazo.sample.view.list;

public interface SampleGoodsRequestActivity_GeneratedInjector {
    void injectSampleGoodsRequestActivity(SampleGoodsRequestActivity sampleGoodsRequestActivity);
}
