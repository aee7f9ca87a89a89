/*
 * One method that receives a FoodAdditionalInfoFragment for dependency injection.
 */
package kr.co.dralero.valrazo.productdetail.view;

public interface FoodAdditionalInfoFragmentInjector {
    void injectFoodAdditionalInfoFragment(FoodAdditionalInfoFragment foodAdditionalInfoFragment);
}
