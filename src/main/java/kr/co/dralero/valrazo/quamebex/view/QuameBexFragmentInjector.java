package kr.co.dralero.valrazo.quamebex.view;

/**
 * Hilt_QuameBexFragment.inject() casts the component to this type.
 */
public interface QuameBexFragmentInjector {

  public void injectQuameBexFragment(QuameBexFragment quameBexFragment);
}
