package kr.co.dralero.valrazo.productdetail.view;

/**
 * HiltFragmentBaseV4 casts w() to this type to inject OtherGoodsOptionDialog.
 */
public interface ProductDetailInjector {
    void injectOtherGoodsOptionDialog(OtherGoodsOptionDialog otherGoodsOptionDialog);
}
