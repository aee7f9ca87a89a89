package kr.co.dralero.valrazo.presentation.link.deeplinkpolicy;

public abstract class GoodsQnaResponsePolicyModule implements dagger.internal.Factory {
    public static GoodsQnaResponsePolicy provideGoodsQnaResponsePolicy() {
        // Builds a new instance on each call; GoodsQnaResponsePolicyInjectHelper sets its
        // createAskListIntent.
        return new GoodsQnaResponsePolicy();
    }
}
