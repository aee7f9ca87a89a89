/*
 * Entry point cast from the component inside Hilt_HomeSampleFragment.inject.
 */
package kr.co.dralero.valrazo.sample.view.home;

public interface SampleFragmentGeneratedInjector {
    void injectSampleFragment(RelatedGoodsDialogFragment relatedGoodsDialogFragment);
}
