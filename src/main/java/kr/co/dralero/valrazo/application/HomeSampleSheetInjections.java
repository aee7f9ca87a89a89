package kr.co.dralero.valrazo.application;

import kr.co.dralero.valrazo.sample.view.home.RelatedGoodsDialogFragment;
import kr.co.dralero.valrazo.sample.view.home.SampleFragmentGeneratedInjector;
import kr.co.dralero.valrazo.sample.view.home.SampleFragmentMembersInjector;

/** The home sample section's related-goods sheet: a sample's goods on sale, each opening its goods. */
public final class HomeSampleSheetInjections {
    private HomeSampleSheetInjections() {
    }

    public interface HomeSampleSheetFragments extends FragmentInjections, SampleFragmentGeneratedInjector {

        @Override
        default void injectSampleFragment(RelatedGoodsDialogFragment fragment) {
            SampleFragmentMembersInjector.injectSampleFragmentField(fragment, HomeInjections.productIntent(component()));
        }
    }
}
