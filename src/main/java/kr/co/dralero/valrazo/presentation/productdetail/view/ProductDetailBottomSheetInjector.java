/*
 * Cast target for the sheet's component: Hilt_ProductDetailBottomSheet.inject() calls
 * injectBottomSheet once per instance.
 */
package kr.co.dralero.valrazo.presentation.productdetail.view;

public interface ProductDetailBottomSheetInjector {
    void injectBottomSheet(ProductDetailBottomSheet productDetailBottomSheet);
}
