package kr.co.dralero.valrazo.productdetail.view;

/**
 * Hilt_OtherGoodsOptionDialog casts w() to this type to inject OtherGoodsOptionDialog.
 */
public interface ProductDetailInjector {
    void injectOtherGoodsOptionDialog(OtherGoodsOptionDialog otherGoodsOptionDialog);
}
