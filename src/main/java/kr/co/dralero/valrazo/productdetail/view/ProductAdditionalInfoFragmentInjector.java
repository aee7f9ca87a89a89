/*
 * Single method receiving a ProductAdditionalInfoFragment to have its dependencies injected.
 */
package kr.co.dralero.valrazo.productdetail.view;

public interface ProductAdditionalInfoFragmentInjector {
    void injectProductAdditionalInfoFragment(ProductAdditionalInfoFragment productAdditionalInfoFragment);
}
