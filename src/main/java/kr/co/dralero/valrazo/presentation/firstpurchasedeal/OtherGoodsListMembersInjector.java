/*
 * Static setters that write two dependencies into a FirstPurchaseDealOtherGoodsListFragment: a
 * DeepLinkRouter into linkDispatcher and a ProductIntentFactory2 into eventLogger.
 */
package kr.co.dralero.valrazo.presentation.firstpurchasedeal;

import app.intent.ProductIntentFactory2;
import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter;

public abstract class OtherGoodsListMembersInjector {
    public static void injectLinkDispatcher(FirstPurchaseDealOtherGoodsListFragment firstPurchaseDealOtherGoodsListFragment, DeepLinkRouter deepLinkRouter) {
        firstPurchaseDealOtherGoodsListFragment.linkDispatcher = deepLinkRouter;
    }

    /**
     * The eventLogger field is typed as ProductIntentFactory2, and whatever instance is passed
     * replaces the earlier one.
     */
    public static void injectEventLogger(FirstPurchaseDealOtherGoodsListFragment firstPurchaseDealOtherGoodsListFragment, ProductIntentFactory2 productIntentFactory2) {
        firstPurchaseDealOtherGoodsListFragment.eventLogger = productIntentFactory2;
    }
}
