/*
 * Static setter that writes the DeepLinkRouter into the goods detail entrance fragment's
 * linkDispatcher field, replacing any earlier value.
 */
package kr.co.dralero.valrazo.presentation.firstpurchasedeal;

import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter;

public abstract class GoodsDetailEntranceMembersInjector {
    public static void injectLinkDispatcher(FirstPurchaseDealGoodsDetailEntranceFragment firstPurchaseDealGoodsDetailEntranceFragment, DeepLinkRouter deepLinkRouter) {
        firstPurchaseDealGoodsDetailEntranceFragment.linkDispatcher = deepLinkRouter;
    }
}
