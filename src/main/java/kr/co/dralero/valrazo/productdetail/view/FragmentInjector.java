package kr.co.dralero.valrazo.productdetail.view;

/**
 * HiltFragmentBaseV3 casts w() to this type to inject ProductPickerSheet.
 */
public interface FragmentInjector {
    void injectProductPickerSheet(ProductPickerSheet productPickerSheet);
}
