/*
 * Fills the two fields of HomeSampleSectionFragment when its injector interface calls the default
 * method. The first field gets the product-detail factory from HomeInjections, built from
 * component(), and the second gets a SampleGoodsRequestActivity.IntentFactory.
 */
package kr.co.dralero.valrazo.application;

import kr.co.dralero.valrazo.sample.view.home.HomeSampleSectionFragment;
import kr.co.dralero.valrazo.sample.view.home.HomeSampleSectionFragment_GeneratedInjector;
import kr.co.dralero.valrazo.sample.view.home.HomeSampleSectionFragment_MembersInjector;
import kr.co.dralero.valrazo.sample.view.list.SampleGoodsRequestActivity;

/** The home feed's sample section: a sample opens its goods, "all" the sample request list. */
public final class HomeSampleInjections {
    private HomeSampleInjections() {
    }

    public interface HomeSampleFragments extends FragmentInjections, HomeSampleSectionFragment_GeneratedInjector {

        @Override
        default void injectHomeSampleSectionFragment(HomeSampleSectionFragment fragment) {
            HomeSampleSectionFragment_MembersInjector.injectHomeSampleSectionField(fragment, HomeInjections.productIntent(component()));
            // A new SampleGoodsRequestActivity.IntentFactory is made on every injection rather
            // than taken from the component, so each fragment instance has its own factory object.
            HomeSampleSectionFragment_MembersInjector.injectHomeSampleSectionSecondField(fragment, new SampleGoodsRequestActivity.IntentFactory());
        }
    }
}
