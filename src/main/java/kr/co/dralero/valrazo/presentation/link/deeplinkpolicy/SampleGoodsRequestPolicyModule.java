package kr.co.dralero.valrazo.presentation.link.deeplinkpolicy;

public abstract class SampleGoodsRequestPolicyModule implements dagger.internal.Factory {
    public static SampleGoodsRequestPolicy provideSampleGoodsRequestPolicy() {
        // Builds a new instance on each call; SampleGoodsRequestPolicyInjectHelper sets its
        // createSampleGoodsRequestIntent.
        return new SampleGoodsRequestPolicy();
    }
}
