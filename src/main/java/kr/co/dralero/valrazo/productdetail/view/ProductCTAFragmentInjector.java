/*
 * Single method receiving a ProductCTAFragment to have its dependencies injected.
 */
package kr.co.dralero.valrazo.productdetail.view;

public interface ProductCTAFragmentInjector {
    void injectProductCTAFragment(ProductCTAFragment productCTAFragment);
}
