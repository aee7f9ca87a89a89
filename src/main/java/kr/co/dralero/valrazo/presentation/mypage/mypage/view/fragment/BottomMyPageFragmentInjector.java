package kr.co.dralero.valrazo.presentation.mypage.mypage.view.fragment;

/**
 * Hilt_BottomMyPageFragment.inject() casts the fragment component to this type.
 */
public interface BottomMyPageFragmentInjector {

  public void inject(BottomMyPageFragment bottomMyPageFragment);
}
