/*
 * Static setters, one per field, that store each dependency straight into a
 * ShoppingWebBaseActivity. Each is a plain assignment with no null check, so calling a setter
 * again replaces the earlier value. Setter names do not always match their field:
 * setNetworkMonitor writes applicationUtil and setLocationProvider writes locationHelper.
 */
package kr.co.dralero.valrazo.presentation.shopping.web;

import auth.AuthSession;
import kr.co.dralero.valrazo.presentation.location.LocationHelper;
import kr.co.dralero.valrazo.presentation.shopping.viewmodel.ShoppingIntentViewModel;
import kr.co.dralero.valrazo.presentation.util.ApplicationUtil;
import user.UserSession;

public abstract class ShoppingWebBaseFieldInjector {
    public static void setAuthSession(ShoppingWebBaseActivity shoppingWebBaseActivity, AuthSession authSession) {
        shoppingWebBaseActivity.authSession = authSession;
    }

    public static void setNetworkMonitor(ShoppingWebBaseActivity shoppingWebBaseActivity, ApplicationUtil applicationUtil) {
        shoppingWebBaseActivity.applicationUtil = applicationUtil;
    }

    /**
     * Stored exactly as given; null or an empty string is kept unchanged.
     */
    public static void setReferrerUrl(ShoppingWebBaseActivity shoppingWebBaseActivity, String referrerUrl) {
        shoppingWebBaseActivity.referrerUrl = referrerUrl;
    }

    public static void setLocationProvider(ShoppingWebBaseActivity shoppingWebBaseActivity, LocationHelper locationHelper) {
        shoppingWebBaseActivity.locationHelper = locationHelper;
    }

    public static void setUserSession(ShoppingWebBaseActivity shoppingWebBaseActivity, UserSession userSession) {
        shoppingWebBaseActivity.userSession = userSession;
    }

    /**
     * The view model instance is assigned directly to shoppingViewModel rather than obtained from
     * a ViewModelProvider.
     */
    public static void setShoppingViewModel(ShoppingWebBaseActivity shoppingWebBaseActivity, ShoppingIntentViewModel shoppingIntentViewModel) {
        shoppingWebBaseActivity.shoppingViewModel = shoppingIntentViewModel;
    }
}
