package kr.co.dralero.valrazo.application;

import kr.co.dralero.valrazo.presentation.firstpurchasedeal.FirstPurchaseDealFloatingBandBannerFragment;
import kr.co.dralero.valrazo.presentation.firstpurchasedeal.FloatingBandBannerInjector;

/**
 * The first-purchase deal's floating band on the product screen, hosted by ProductDetailActivity.
 * Its view models are the activity's FirstPurchaseDealViewModel (FirstPurchaseDealInjections.VIEW_MODELS) and
 * ProductDetailViewModel.
 */
public final class FirstPurchaseBandInjections {
    private FirstPurchaseBandInjections() {
    }

    /** The band: nothing to inject but its view models. */
    public interface FirstPurchaseBandFragments extends FragmentInjections, FloatingBandBannerInjector {
        @Override
        default void injectFloatingBandBannerFragment(FirstPurchaseDealFloatingBandBannerFragment fragment) {
        }
    }
}
