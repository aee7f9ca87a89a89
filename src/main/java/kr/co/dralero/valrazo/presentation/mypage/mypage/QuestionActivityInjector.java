/*
 * Declares the hook that Hilt_QuestionActivity casts its component to before injecting.
 */
package kr.co.dralero.valrazo.presentation.mypage.mypage;

public interface QuestionActivityInjector {

  public void inject(QuestionActivity questionActivity);
}
