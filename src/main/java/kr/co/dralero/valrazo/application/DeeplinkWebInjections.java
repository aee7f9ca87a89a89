/*
 * Fills each ValraZoWebView when the view scope injects it. It gets the component's application
 * util, Braze tracker, device info, main intent and deep-link router, two use cases over the user
 * repository, and intent factories for the attendance page, coupon box and invite-friend screen.
 * The list matches DeeplinkInjections' filling of ValraZoUnNestedWebView setter by setter; keep
 * the two in step.
 */
package kr.co.dralero.valrazo.application;

import android.content.Intent;

import kr.co.dralero.valrazo.domain.user.usecase.GetUserSessionIdUseCase;
import kr.co.dralero.valrazo.domain.user.usecase.GetUserTokenUseCase;
import kr.co.dralero.valrazo.presentation.mypage.mypage.view.activity.AttendanceWebActivity;
import kr.co.dralero.valrazo.presentation.mypage.mypage.view.activity.InviteFriendActivity;
import kr.co.dralero.valrazo.presentation.shopping.web.CouponBoxActivity;
import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter;
import kr.co.dralero.valrazo.presentation.view.ValraZoWebView;
import kr.co.dralero.valrazo.presentation.view.ValraZoWebViewComponent;
import kr.co.dralero.valrazo.presentation.view.ValraZoWebViewInjector;

/** The page web view (ValraZoWebView: benefits tab, terms, web screens), filled like the commerce web view. */
public final class DeeplinkWebInjections {
    private DeeplinkWebInjections() {
    }

    /** Add to ActivityInjectors.ViewScope. */
    public interface DeeplinkWebViews extends ViewInjections, ValraZoWebViewComponent {
        @Override
        default void injectValraZoWebView(ValraZoWebView view) {
            ActivityInjectors c = component();
            // Read once, the router serves both as the internal link manager and as the source of
            // the URI event parser.
            DeepLinkRouter router = c.deepLinkRouter();
            ValraZoWebViewInjector.setApplicationUtil(view, c.applicationUtil());
            ValraZoWebViewInjector.setBraze(view, c.brazeEventTracker());
            // DeeplinkInjections.deviceInfo puts an empty string in place of a null device id.
            ValraZoWebViewInjector.setConfigurationProvider(view, DeeplinkInjections.deviceInfo(c));
            ValraZoWebViewInjector.setCreateMainIntent(view, c.mainIntent());
            // A GetUserTokenUseCase is passed as the user id use case. Both use cases are new for
            // each view and read the same user repository.
            ValraZoWebViewInjector.setGetUserIdUseCase(view, new GetUserTokenUseCase(c.userRepository()));
            ValraZoWebViewInjector.setGetUserSessionIdUseCase(view, new GetUserSessionIdUseCase(c.userRepository()));
            ValraZoWebViewInjector.setInternalLinkManager(view, router);
            ValraZoWebViewInjector.setUriEventParser(view, router.getUriEventParser());
            ValraZoWebViewInjector.setCreateAttendance(view, new AttendanceWebActivity.IntentFactory());
            ValraZoWebViewInjector.setCreateCouponBoxIntent(view, new CouponBoxActivity.CouponBoxIntentFactoryImpl());
            // The referral code travels under InviteFriendActivity.EXTRA_REFERRAL_CODE; a null
            // code is put as it is.
            ValraZoWebViewInjector.setCreateInviteFriend(view, (context, referralCode) -> new Intent(context, InviteFriendActivity.class)
                    .putExtra(InviteFriendActivity.EXTRA_REFERRAL_CODE, referralCode));
        }
    }
}
