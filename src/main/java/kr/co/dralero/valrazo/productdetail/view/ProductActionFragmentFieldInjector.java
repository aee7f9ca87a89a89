/*
 * Single static setter that puts a BrazeEventTracker into ProductActionFragment's myBraze field,
 * overwriting any earlier value without checks.
 */
package kr.co.dralero.valrazo.productdetail.view;

import kr.co.dralero.valrazo.presentation.thirdparty.braze.BrazeEventTracker;

public abstract class ProductActionFragmentFieldInjector {
    public static void injectMarketingEventTracker(ProductActionFragment productActionFragment, BrazeEventTracker marketingEventTracker) {
        productActionFragment.myBraze = marketingEventTracker;
    }
}
