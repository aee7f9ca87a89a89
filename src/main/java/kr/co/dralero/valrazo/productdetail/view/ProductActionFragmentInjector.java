/*
 * One method that takes a ProductActionFragment for dependency injection.
 */
package kr.co.dralero.valrazo.productdetail.view;

public interface ProductActionFragmentInjector {
    void injectProductActionFragment(ProductActionFragment productActionFragment);
}
