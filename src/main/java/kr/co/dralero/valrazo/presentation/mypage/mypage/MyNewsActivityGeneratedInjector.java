package kr.co.dralero.valrazo.presentation.mypage.mypage;

/**
 * Hilt_MyNewsActivity.inject() casts the component to this type.
 */
public interface MyNewsActivityGeneratedInjector {

  void inject(MyNewsActivity myNewsActivity);
}
