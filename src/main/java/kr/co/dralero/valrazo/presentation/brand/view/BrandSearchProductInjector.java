package kr.co.dralero.valrazo.presentation.brand.view;

/**
 * Hilt_BrandSearchProductActivity.inject casts the object returned by generatedComponent() to this interface.
 */
public interface BrandSearchProductInjector {
  void injectBrandSearchProductActivity(BrandSearchProductActivity brandSearchProductActivity);
}
