package kr.co.dralero.valrazo.presentation.link.deeplinkpolicy;

public abstract class GoodsReviewPolicyModule implements dagger.internal.Factory {
    public static GoodsReviewPolicy provideGoodsReviewPolicy() {
        // Builds a new instance on each call; GoodsReviewPolicyInjectHelper sets its two fields.
        return new GoodsReviewPolicy();
    }
}
