/*
 * Opens the weather check page. ROUTER registers a factory on the deep-link router that builds the
 * LocationSimpleWebActivity intent through its Navigator from a context alone. DeeplinkWeather
 * fills that activity when it is injected: the alarm checker, location provider, application util,
 * Braze tracker, a new ShareOSMessage, and the page address WEATHER_CHECK_URL.
 */
package kr.co.dralero.valrazo.application;

import alarm.AppAlarmChecker;
import kr.co.dralero.valrazo.presentation.home.view.LocationSimpleWebActivity;
import kr.co.dralero.valrazo.presentation.home.view.LocationSimpleWebActivityFieldInjector;
import kr.co.dralero.valrazo.presentation.home.view.LocationSimpleWebActivityInjector;
import kr.co.dralero.valrazo.presentation.location.FusedLocationManager;
import kr.co.dralero.valrazo.presentation.location.LocationHelper;
import share.ShareOSMessage;

/** The weather check page: its link and its injection. */
public final class DeeplinkWeatherInjections {
    private DeeplinkWeatherInjections() {
    }

    /** The weather check page; the screen adds the location (lat, lon) and the tip style of the remote config. */
    public static final String WEATHER_CHECK_URL = "https://weather.glow.example/weather-check";

    /** Add to ActivityInjectors.ROUTER_BINDINGS: valrazo://weather_check. */
    public static final ActivityInjectors.RouterBindings ROUTER = (c, router, policies) ->
            router.setCreateLocationSimpleWebActivityIntent(context -> new LocationSimpleWebActivity.Navigator().createIntent(context));

    /** Add to ActivityInjectors.ActivityScope. */
    public interface DeeplinkWeather extends ActivityInjections, LocationSimpleWebActivityInjector {
        @Override
        default void injectLocationSimpleWebActivity(LocationSimpleWebActivity activity) {
            ActivityInjectors c = component();
            // Same key and factory as DeeplinkScreenInjections.appAlarmChecker, written inline; a
            // change to one should be copied to the other so both build the checker alike.
            LocationSimpleWebActivityFieldInjector.injectAppAlarmChecker(activity,
                    c.single(AppAlarmChecker.class, () -> new AppAlarmChecker(c.context())));
            LocationSimpleWebActivityFieldInjector.injectCommonUtil(activity, c.applicationUtil());
            // Keyed by LocationHelper.class and built as a FusedLocationManager, matching
            // DeeplinkScreenInjections.locationHelper.
            LocationSimpleWebActivityFieldInjector.injectLocationProvider(activity,
                    c.single(LocationHelper.class, () -> new FusedLocationManager(c.context())));
            LocationSimpleWebActivityFieldInjector.injectMyBraze(activity, c.brazeEventTracker());
            LocationSimpleWebActivityFieldInjector.injectShareOSMessage(activity, new ShareOSMessage());
            // The router's factory passes only a context, so the page address reaches the activity
            // through this field.
            LocationSimpleWebActivityFieldInjector.injectWeatherCheckUrl(activity, WEATHER_CHECK_URL);
        }
    }
}
