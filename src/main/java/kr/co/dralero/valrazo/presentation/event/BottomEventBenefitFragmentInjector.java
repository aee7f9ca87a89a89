/*
 * Lets the generated component inject fields into a BottomEventBenefitFragment.
 */
package kr.co.dralero.valrazo.presentation.event;

public interface BottomEventBenefitFragmentInjector {
    void inject(BottomEventBenefitFragment bottomEventBenefitFragment);
}
