package kr.co.dralero.valrazo.presentation.dev;

/**
 * Hilt_DebugProductDetailFragment.inject() casts the component to this type.
 */
public interface DebugProductDetailFragmentInjector {

  public void injectDebugProductDetailFragment(DebugProductDetailFragment debugProductDetailFragment);
}
