package kr.co.dralero.valrazo.application;

import kr.co.dralero.valrazo.presentation.firstpurchasedeal.FirstPurchaseDealHomeEntranceFragment;
import kr.co.dralero.valrazo.presentation.firstpurchasedeal.HomeEntranceInjector;
import kr.co.dralero.valrazo.presentation.firstpurchasedeal.HomeEntranceMembersInjector;

/**
 * The first-purchase deal's entrance in the home feed (issue 7, job 6). Its view model is FirstPurchaseDealViewModel
 * (FirstPurchaseDealInjections.VIEW_MODELS).
 */
public final class FirstPurchaseDealEntranceInjections {
    private FirstPurchaseDealEntranceInjections() {
    }

    /** The entrance's fragment: the link router it is given. */
    public interface FirstPurchaseDealEntranceFragments extends FragmentInjections, HomeEntranceInjector {
        @Override
        default void injectHomeEntranceFragment(FirstPurchaseDealHomeEntranceFragment f) {
            HomeEntranceMembersInjector.injectLinkDispatcher(f, component().deepLinkRouter());
        }
    }
}
