/*
 * Static setter that writes the DeepLinkRouter into the home entrance fragment's linkDispatcher,
 * overwriting any earlier value.
 */
package kr.co.dralero.valrazo.presentation.firstpurchasedeal;

import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter;

public abstract class HomeEntranceMembersInjector {
    public static void injectLinkDispatcher(FirstPurchaseDealHomeEntranceFragment firstPurchaseDealHomeEntranceFragment, DeepLinkRouter deepLinkRouter) {
        firstPurchaseDealHomeEntranceFragment.linkDispatcher = deepLinkRouter;
    }
}
