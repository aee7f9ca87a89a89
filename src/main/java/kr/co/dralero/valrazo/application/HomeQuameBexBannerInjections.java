package kr.co.dralero.valrazo.application;

import kr.co.dralero.valrazo.quamebex.view.HomeQuameBexBannerFragment;
import kr.co.dralero.valrazo.quamebex.view.HomeQuameBexBannerFragmentInjector;

/**
 * The home feed's popup-store banner: a banner of the popup store's brands; a tap opens its link.
 * Its view model is QuameBexViewModel (QuameBexInjections.VIEW_MODELS).
 */
public final class HomeQuameBexBannerInjections {
    private HomeQuameBexBannerInjections() {
    }

    /** The banner's fragment: the link router its tap opens the landing link with. */
    public interface HomeQuameBexBannerFragments extends FragmentInjections, HomeQuameBexBannerFragmentInjector {
        @Override
        default void injectHomeQuameBexBannerFragment(HomeQuameBexBannerFragment f) {
            f.internalLinkManager = component().deepLinkRouter();
        }
    }
}
