/*
 * Declares the hook through which Hilt_FAQActivity's component injects an FAQActivity.
 */
package kr.co.dralero.valrazo.presentation.mypage.mypage;

public interface FAQActivityInjector {

  public void inject(FAQActivity fAQActivity);
}
