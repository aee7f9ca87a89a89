/*
 * Wires the popup store booth web screen. A default method fills QuameBexWebActivity's fields from
 * the ActivityInjectors component, and ROUTER gives the router that screen's intent factory.
 */
package kr.co.dralero.valrazo.application;

import alarm.AppAlarmChecker;
import kr.co.dralero.valrazo.presentation.location.FusedLocationManager;
import kr.co.dralero.valrazo.presentation.location.LocationHelper;
import kr.co.dralero.valrazo.presentation.quamebex.view.QuameBexWebActivity;
import kr.co.dralero.valrazo.presentation.quamebex.view.QuameBexWebActivityInjector;
import kr.co.dralero.valrazo.presentation.quamebex.view.QuameBexWebActivityMembersInjector;
import share.OneLink;
import share.ShareOSMessage;

/**
 * The popup store's booth web page: valrazo://valrazo_popup_store_web and its injection. Its view
 * model is QuameBexInjections.VIEW_MODELS' QuameBexViewModel.
 */
public final class QuameBexWebInjections {
    private QuameBexWebInjections() {
    }

    public interface QuameBexWebActivities extends ActivityInjections, QuameBexWebActivityInjector {
        @Override
        default void injectQuameBexWebActivity(QuameBexWebActivity activity) {
            // Fetched once, so every lookup in this method goes through the same component.
            ActivityInjectors c = component();
            // The supplier builds the checker from c.context(). It is passed as a lambda, so
            // c.single decides whether it runs.
            QuameBexWebActivityMembersInjector.injectAppAlarmChecker(activity,
                    c.single(AppAlarmChecker.class, () -> new AppAlarmChecker(c.context())));
            QuameBexWebActivityMembersInjector.injectDeepLinkHelper(activity, c.deepLinkRouter());
            // ShareOSMessage and OneLink are created new for each injected activity, unlike the
            // checker and the location provider, which go through c.single.
            QuameBexWebActivityMembersInjector.injectShareOSMessage(activity, new ShareOSMessage());
            QuameBexWebActivityMembersInjector.injectOneLink(activity, new OneLink());
            // The field named for a device-state helper receives the product-detail intent factory
            // from HomeInjections.
            QuameBexWebActivityMembersInjector.injectDeviceStateHelper(activity, HomeInjections.productIntent(c));
            // The key is the LocationHelper interface, not FusedLocationManager. Any other
            // c.single lookup for LocationHelper.class therefore uses the same key.
            QuameBexWebActivityMembersInjector.injectLocationProvider(activity,
                    c.single(LocationHelper.class, () -> new FusedLocationManager(c.context())));
        }
    }

    /**
     * Only the intent factory is set. No deep-link policy is added here, and c and policies go
     * unused.
     */
    public static final ActivityInjectors.RouterBindings ROUTER = (c, router, policies) ->
            router.setQuameBexWebIntent(new QuameBexWebActivity.IntentFactory());
}
