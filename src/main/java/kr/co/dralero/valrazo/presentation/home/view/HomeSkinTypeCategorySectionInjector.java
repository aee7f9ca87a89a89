/*
 * Injection contract with one method that receives a HomeSkinTypeCategorySectionFragment.
 */
package kr.co.dralero.valrazo.presentation.home.view;

public interface HomeSkinTypeCategorySectionInjector {
  void inject(HomeSkinTypeCategorySectionFragment injectedFragment);
}
