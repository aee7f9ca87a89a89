/*
 * One method that receives a FunctionalMaterialFragment for dependency injection.
 */
package kr.co.dralero.valrazo.productdetail.view;

public interface FunctionalMaterialFragmentInjector {
    void injectFunctionalMaterialFragment(FunctionalMaterialFragment functionalMaterialFragment);
}
