package kr.co.dralero.valrazo.presentation.award.view;

/**
 * Hilt_AwardProductListActivity.inject casts the object returned by generatedComponent() to this interface.
 */
public interface AwardListInjector {
  void injectAwardProductListActivity(AwardProductListActivity awardProductListActivity);
}
