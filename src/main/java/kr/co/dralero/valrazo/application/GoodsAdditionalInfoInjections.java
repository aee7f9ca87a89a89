package kr.co.dralero.valrazo.application;

import kr.co.dralero.valrazo.productdetail.view.GoodsAdditionalInfoFragment;
import kr.co.dralero.valrazo.productdetail.view.GoodsAdditionalInfoFragmentInjector;

/**
 * The goods' additional info (delivery, delivery days, gift, origin, certification) in the product screen's goods tab,
 * hosted by the tab's layout. Its view model is the activity's ProductDetailViewModel.
 */
public final class GoodsAdditionalInfoInjections {
    private GoodsAdditionalInfoInjections() {
    }

    /** The fragment: nothing to inject but its view model. */
    public interface GoodsAdditionalInfoFragments extends FragmentInjections, GoodsAdditionalInfoFragmentInjector {
        @Override
        default void injectGoodsAdditionalInfoFragment(GoodsAdditionalInfoFragment fragment) {
        }
    }
}
