/*
 * One method that takes a GoodsPriceInfoFragment for dependency injection.
 */
package kr.co.dralero.valrazo.productdetail.view;

public interface GoodsPriceInfoFragmentInjector {
    void injectGoodsPriceInfoFragment(GoodsPriceInfoFragment goodsPriceInfoFragment);
}
