/*
 * BaseFunctionalMaterialListActivity.inject calls this on its generated component, passing itself.
 */
package kr.co.dralero.valrazo.presentation.inner_beauty.food.view;

public interface FunctionalMaterialListInjector {
  void injectActivity(FunctionalMaterialListActivity activity);
}
