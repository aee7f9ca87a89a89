package kr.co.dralero.valrazo.productdetail.view;

/**
 * Hilt_ProductPickerSheet casts w() to this type to inject ProductPickerSheet.
 */
public interface FragmentInjector {
    void injectProductPickerSheet(ProductPickerSheet productPickerSheet);
}
