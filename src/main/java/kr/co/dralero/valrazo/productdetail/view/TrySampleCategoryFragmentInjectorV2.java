/*
 * Single method that takes a TrySampleCategoryFragment for dependency injection.
 */
package kr.co.dralero.valrazo.productdetail.view;

public interface TrySampleCategoryFragmentInjectorV2 {
    void injectTrySampleCategoryFragment(TrySampleCategoryFragment trySampleCategoryFragment);
}
