/*
 * Hilt component contract for injecting a FoodCompareActivity, called from
 * FoodCompareHiltActivity.
 */
package kr.co.dralero.valrazo.presentation.inner_beauty.compare.view;

public interface FoodCompareInjector {
  void inject(FoodCompareActivity injectedActivity);
}
