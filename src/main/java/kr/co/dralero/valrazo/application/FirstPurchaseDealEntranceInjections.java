package kr.co.dralero.valrazo.application;

import kr.co.dralero.valrazo.presentation.firstpurchasedeal.FirstPurchaseDealGoodsDetailEntranceFragment;
import kr.co.dralero.valrazo.presentation.firstpurchasedeal.FirstPurchaseDealGoodsGuideFragment;
import kr.co.dralero.valrazo.presentation.firstpurchasedeal.FirstPurchaseDealHomeEntranceFragment;
import kr.co.dralero.valrazo.presentation.firstpurchasedeal.FirstPurchaseDealOtherGoodsListFragment;
import kr.co.dralero.valrazo.presentation.firstpurchasedeal.GoodsDetailEntranceInjector;
import kr.co.dralero.valrazo.presentation.firstpurchasedeal.GoodsDetailEntranceMembersInjector;
import kr.co.dralero.valrazo.presentation.firstpurchasedeal.GoodsGuideInjector;
import kr.co.dralero.valrazo.presentation.firstpurchasedeal.HomeEntranceInjector;
import kr.co.dralero.valrazo.presentation.firstpurchasedeal.HomeEntranceMembersInjector;
import kr.co.dralero.valrazo.presentation.firstpurchasedeal.OtherGoodsListInjector;
import kr.co.dralero.valrazo.presentation.firstpurchasedeal.OtherGoodsListMembersInjector;

/**
 * The first-purchase deal's entrance in the home feed, and its entrance, guide and
 * other-goods list on the product screen. Its view model is FirstPurchaseDealViewModel
 * (FirstPurchaseDealInjections.VIEW_MODELS).
 */
public final class FirstPurchaseDealEntranceInjections {
    private FirstPurchaseDealEntranceInjections() {
    }

    /** The deal's fragments: the link router and the product screen's intent they are given. */
    public interface FirstPurchaseDealEntranceFragments extends FragmentInjections, HomeEntranceInjector,
            GoodsDetailEntranceInjector, GoodsGuideInjector, OtherGoodsListInjector {
        @Override
        default void injectHomeEntranceFragment(FirstPurchaseDealHomeEntranceFragment f) {
            HomeEntranceMembersInjector.injectLinkDispatcher(f, component().deepLinkRouter());
        }

        @Override
        default void injectGoodsDetailEntranceFragment(FirstPurchaseDealGoodsDetailEntranceFragment f) {
            GoodsDetailEntranceMembersInjector.injectLinkDispatcher(f, component().deepLinkRouter());
        }

        @Override
        default void injectGoodsGuideFragment(FirstPurchaseDealGoodsGuideFragment f) {
            // The guide has no injected fields: its view model comes from the factory.
        }

        @Override
        default void injectOtherGoodsListFragment(FirstPurchaseDealOtherGoodsListFragment f) {
            OtherGoodsListMembersInjector.injectLinkDispatcher(f, component().deepLinkRouter());
            OtherGoodsListMembersInjector.injectEventLogger(f, HomeInjections.productIntent(component()));
        }
    }
}
