package kr.co.dralero.valrazo.presentation.link.deeplinkpolicy;

public abstract class GoodsQnaResponsePolicyModule implements u8.d_2 {
    public static GoodsQnaResponsePolicy provideGoodsQnaResponsePolicy() {
        // Builds a new instance on each call; DeepLinkPolicyInjectHelper16 sets its
        // createAskListIntent.
        return new GoodsQnaResponsePolicy();
    }
}
