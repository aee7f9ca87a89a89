/*
 * Single static setter that stores an ApplicationUtil in GoodsPriceInfoFragment's applicationUtil
 * field, unchecked, replacing any earlier value.
 */
package kr.co.dralero.valrazo.productdetail.view;

import kr.co.dralero.valrazo.presentation.util.ApplicationUtil;

public abstract class GoodsPriceInfoFieldInjector {
    public static void injectApplicationUtil(GoodsPriceInfoFragment goodsPriceInfoFragment, ApplicationUtil applicationUtil) {
        goodsPriceInfoFragment.applicationUtil = applicationUtil;
    }
}
