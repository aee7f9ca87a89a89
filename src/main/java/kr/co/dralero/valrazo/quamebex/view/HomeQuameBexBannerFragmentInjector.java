package kr.co.dralero.valrazo.quamebex.view;

/**
 * Hilt_HomeQuameBexBannerFragment.inject() casts the component to this type.
 */
public interface HomeQuameBexBannerFragmentInjector {

  public void injectHomeQuameBexBannerFragment(HomeQuameBexBannerFragment homeQuameBexBannerFragment);
}
