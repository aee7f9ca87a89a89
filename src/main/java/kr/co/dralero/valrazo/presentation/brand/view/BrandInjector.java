package kr.co.dralero.valrazo.presentation.brand.view;

/**
 * Hilt_BrandActivity.inject casts the object returned by generatedComponent() to this interface.
 */
public interface BrandInjector {
  void injectBrandActivity(BrandActivity brandActivity);
}
