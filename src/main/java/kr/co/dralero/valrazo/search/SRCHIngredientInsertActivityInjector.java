/*
 * Declares the one callback that fills an SRCHIngredientInsertActivity's injected fields.
 */
package kr.co.dralero.valrazo.search;

public interface SRCHIngredientInsertActivityInjector {
  void injectSRCHIngredientInsertActivity(SRCHIngredientInsertActivity srchIngredientInsertActivity);
}
