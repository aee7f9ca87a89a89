/*
 * HiltEffectFeelingRecommendActivity.inject casts its component to this contract, then passes
 * itself in.
 */
package kr.co.dralero.valrazo.presentation.search.view;

public interface EffectFeelingRecommendInjector {
    void inject(EffectFeelingRecommendProductActivity effectFeelingRecommendProductActivity);
}
