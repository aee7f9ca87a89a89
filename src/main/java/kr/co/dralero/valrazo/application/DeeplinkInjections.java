package kr.co.dralero.valrazo.application;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.intent.BundleIntentFactory;
import app.push.NotificationHelper;
import config.DeviceIdHelper;
import kr.co.dralero.valrazo.domain.user.usecase.GetUserSessionIdUseCase;
import kr.co.dralero.valrazo.domain.user.usecase.GetUserTokenUseCase;
import kr.co.dralero.valrazo.presentation.home.view.LaunchActivity;
import kr.co.dralero.valrazo.presentation.mypage.mypage.view.activity.AttendanceWebActivity;
import kr.co.dralero.valrazo.presentation.mypage.mypage.view.activity.InviteFriendActivity;
import kr.co.dralero.valrazo.presentation.mypage.mypage.view.activity.ValraZoSimpleWebActivity;
import kr.co.dralero.valrazo.presentation.shopping.web.CouponBoxActivity;
import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter;
import kr.co.dralero.valrazo.presentation.util.broadcast.BrazeBroadcastReceiver;
import kr.co.dralero.valrazo.presentation.util.fcm.MyFirebaseMessagingService;
import kr.co.dralero.valrazo.presentation.util.DeviceInfo;
import kr.co.dralero.valrazo.presentation.view.ValraZoUnNestedWebView;
import kr.co.dralero.valrazo.presentation.view.ValraZoUnNestedWebViewComponent;
import kr.co.dralero.valrazo.presentation.view.ValraZoUnNestedWebViewInjector;

/**
 * The common presentation part's injections (deep links, push and web screens): the app's web views and the
 * simple web screens.
 */
public final class DeeplinkInjections {
    private DeeplinkInjections() {
    }

    /** The app's version and device id, as the web pages get them. */
    static DeviceInfo deviceInfo(ActivityInjectors c) {
        return c.single(DeviceInfo.class, () -> {
            String deviceId = DeviceIdHelper.getDeviceId(c.context());
            return new DeviceInfo(deviceId == null ? "" : deviceId, c.applicationUtil());
        });
    }

    /** The web screens' intent factories on the router (add to ActivityInjectors.ROUTER_BINDINGS). */
    public static final ActivityInjectors.RouterBindings ROUTER = (c, router, policies) -> {
        // valrazo://web_view?url=&title= : the simple web page
        router.setCreateHwaHaseSimpleWebActivityIntent((context, url, title, bigTitle) -> new Intent(context, ValraZoSimpleWebActivity.class)
                .putExtra("intent_key_url", url).putExtra("intent_key_title", title));
    };

    /** The app's component, for the services and receivers (they have no activity). */
    static ActivityInjectors component(Context context) {
        return (ActivityInjectors) ((ValraZo) context.getApplicationContext()).generatedComponent();
    }

    /** Opens the app through the launcher with these extras (push_link, push_task_id, braze_push): LaunchActivity routes them. */
    public static final BundleIntentFactory LAUNCH_INTENT = (context, bundle) -> {
        Intent intent = new Intent(context, LaunchActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    };

    static NotificationHelper notificationHelper(ActivityInjectors c) {
        return c.single(NotificationHelper.class, () -> {
            NotificationHelper helper = new NotificationHelper(c.context(), c.preferences());
            helper.createLaunchIntent = LAUNCH_INTENT;
            return helper;
        });
    }

    /** Fills the fields of the part's services (push.BaseMessagingService calls it in onCreate). */
    public static void injectService(Service service) {
        ActivityInjectors c = component(service);
        if (service instanceof MyFirebaseMessagingService) {
            MyFirebaseMessagingService s = (MyFirebaseMessagingService) service;
            s.preferences = c.preferences();
            s.notificationUtil = notificationHelper(c);
        }
    }

    /** Fills the fields of the part's receivers (receiver.BaseBroadcastReceiver calls it on the first broadcast). */
    public static void injectReceiver(Context context, BroadcastReceiver receiver) {
        if (receiver instanceof BrazeBroadcastReceiver) {
            BrazeBroadcastReceiver r = (BrazeBroadcastReceiver) receiver;
            r.createLaunchIntent = LAUNCH_INTENT;
            // web links of a Braze push open in Braze's web handling
            r.remoteScheme = scheme -> "http".equals(scheme) || "https".equals(scheme);
        }
    }

    /** The views of the part (add to ActivityInjectors.ViewScope). */
    public interface DeeplinkViews extends ViewInjections, ValraZoUnNestedWebViewComponent {
        @Override
        default void injectValraZoUnNestedWebView(ValraZoUnNestedWebView view) {
            ActivityInjectors c = component();
            DeepLinkRouter router = c.deepLinkRouter();
            ValraZoUnNestedWebViewInjector.setApplicationUtil(view, c.applicationUtil());
            ValraZoUnNestedWebViewInjector.setBraze(view, c.brazeEventTracker());
            ValraZoUnNestedWebViewInjector.setConfigurationProvider(view, deviceInfo(c));
            ValraZoUnNestedWebViewInjector.setCreateMainIntent(view, c.mainIntent());
            ValraZoUnNestedWebViewInjector.setGetUserIdUseCase(view, new GetUserTokenUseCase(c.userRepository()));
            ValraZoUnNestedWebViewInjector.setGetUserSessionIdUseCase(view, new GetUserSessionIdUseCase(c.userRepository()));
            ValraZoUnNestedWebViewInjector.setInternalLinkManager(view, router);
            ValraZoUnNestedWebViewInjector.setUriEventParser(view, router.getUriEventParser());
            ValraZoUnNestedWebViewInjector.setCreateAttendance(view, new AttendanceWebActivity.IntentFactory());
            ValraZoUnNestedWebViewInjector.setCreateCouponBoxIntent(view, new CouponBoxActivity.CouponBoxIntentFactoryImpl());
            ValraZoUnNestedWebViewInjector.setCreateInviteFriend(view, (context, referralCode) -> new Intent(context, InviteFriendActivity.class)
                    .putExtra(InviteFriendActivity.EXTRA_REFERRAL_CODE, referralCode));
        }
    }
}
