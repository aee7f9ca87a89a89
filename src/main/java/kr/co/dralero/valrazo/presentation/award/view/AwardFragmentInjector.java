package kr.co.dralero.valrazo.presentation.award.view;

/**
 * Hilt_AwardFragment.inject casts the object returned by generatedComponent() to this interface.
 */
public interface AwardFragmentInjector {
  void injectAwardFragment(AwardFragment awardFragment);
}
