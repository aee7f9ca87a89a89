/*
 * Injection contract taking a CheckColorCosmeticsIntentFactory, called from
 * FoodCompareBottomSheet.inject.
 */
package kr.co.dralero.valrazo.presentation.inner_beauty.compare.view;

public interface FoodCompareSheetInjector {
  void inject(CheckColorCosmeticsIntentFactory injectedFragment);
}
