package kr.co.dralero.valrazo.presentation.link.deeplinkpolicy;

public abstract class GoodsReviewPolicyModule implements u8.d_2 {
    public static GoodsReviewPolicy provideGoodsReviewPolicy() {
        // Builds a new instance on each call; DeepLinkPolicyInjectHelper19 sets its two fields.
        return new GoodsReviewPolicy();
    }
}
