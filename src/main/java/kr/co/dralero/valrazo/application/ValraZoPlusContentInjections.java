/*
 * Sets the content screen's fields from the component and newly built helpers and registers its
 * view model. ROUTER adds two deep-link policies, one for contents and one for comments, and gives
 * them the same five dependencies. Both policies share one BeautyOnReadUsecase built per router
 * binding call. Each policy is fully configured through its inject helper before it is added to
 * the policies list.
 */
package kr.co.dralero.valrazo.application;

import android.content.Intent;

import analytics.AnalyticsTracker;
import app.api.ApiService;
import auth.AuthManager;
import auth.SessionManager;
import kr.co.dralero.valrazo.hwahaeplus.view.ValraZoPlusActivity;
import kr.co.dralero.valrazo.hwahaeplus.view.ValraZoPlusContentActivity;
import kr.co.dralero.valrazo.hwahaeplus.view.ValraZoPlusContentActivityFieldInjector;
import kr.co.dralero.valrazo.hwahaeplus.view.ValraZoPlusContentActivityInjector;
import kr.co.dralero.valrazo.hwahaeplus.view.ValraZoPlusEditorDetailActivity;
import kr.co.dralero.valrazo.hwahaeplus.viewmodel.ValraZoPlusContentViewModel;
import kr.co.dralero.valrazo.presentation.link.deeplinkpolicy.ValraZoPlusCommentPolicyInjectHelper;
import kr.co.dralero.valrazo.presentation.link.deeplinkpolicy.ValraZoPlusContentPolicyInjectHelper;
import kr.co.dralero.valrazo.presentation.link.deeplinkpolicy.ValraZoPlusCommentPolicy;
import kr.co.dralero.valrazo.presentation.link.deeplinkpolicy.ValraZoPlusCommentPolicyModule;
import kr.co.dralero.valrazo.presentation.link.deeplinkpolicy.ValraZoPlusContentPolicy;
import kr.co.dralero.valrazo.presentation.link.deeplinkpolicy.ValraZoPlusContentPolicyModule;
import kr.co.dralero.valrazo.presentation.location.FusedLocationManager;
import kr.co.dralero.valrazo.presentation.location.LocationHelper;
import kr.co.dralero.valrazo.presentation.mypage.mypage.view.activity.ValraZoSimpleWebActivity;
import usecase.BeautyOnReadUsecase;

/**
 * The ValraZo+ content screen: a content with its comments (valrazo://hwahaeplus_content, hwahaeplus_comment,
 * a card of the list).
 */
public final class ValraZoPlusContentInjections {
    /**
     * Private constructor; the class only groups the injector and the bindings.
     */
    private ValraZoPlusContentInjections() {
    }

    public interface ValraZoPlusContentActivities extends ActivityInjections, ValraZoPlusContentActivityInjector {
        @Override
        default void injectMembers(ValraZoPlusContentActivity a) {
            // The component is fetched once so all ten setters below draw from the same instance.
            ActivityInjectors c = component();
            // The analytics tracker and location helper go through c.single with their class as
            // key and a supplier for building one.
            ValraZoPlusContentActivityFieldInjector.injectAnalyticsTracker(a, c.single(AnalyticsTracker.class, AnalyticsTracker::new));
            ValraZoPlusContentActivityFieldInjector.injectUtilHelper(a, c.applicationUtil());
            // This slot receives a new EditorDetailIntentFactory on each injection.
            ValraZoPlusContentActivityFieldInjector.injectPreferences(a, new ValraZoPlusEditorDetailActivity.EditorDetailIntentFactory());
            // The product intent factory comes from HomeInjections.productIntent, given this
            // component.
            ValraZoPlusContentActivityFieldInjector.injectRepository(a, HomeInjections.productIntent(c));
            ValraZoPlusContentActivityFieldInjector.injectLinkNavigator(a, c.deepLinkRouter());
            // The FusedLocationManager supplier is built with the component's context, not the
            // activity.
            ValraZoPlusContentActivityFieldInjector.injectLocationHelper(a, c.single(LocationHelper.class, () -> new FusedLocationManager(c.context())));
            ValraZoPlusContentActivityFieldInjector.injectBrazeTracker(a, c.brazeEventTracker());
            // The lambda builds an explicit intent to ValraZoSimpleWebActivity with the given url
            // under the "intent_key_url" extra.
            ValraZoPlusContentActivityFieldInjector.injectRemoteConfig(a, (context, url) ->
                    new Intent(context, ValraZoSimpleWebActivity.class).putExtra("intent_key_url", url));
            // AuthManager and SessionManager are each built new per injection around the same
            // c.session().
            ValraZoPlusContentActivityFieldInjector.injectAuthManager(a, new AuthManager(c.session()));
            ValraZoPlusContentActivityFieldInjector.injectSessionManager(a, new SessionManager(c.session()));
        }
    }

    /**
     * Each ValraZoPlusContentViewModel is built with the component's ApiService.
     */
    public static final ActivityInjectors.ViewModelBindings VIEW_MODELS = (component, handle, map) ->
            map.put(ValraZoPlusContentViewModel.class, () -> new ValraZoPlusContentViewModel(component.api(ApiService.class)));

    /** valrazo://hwahaeplus_content?id= and valrazo://hwahaeplus_comment?id=&comment=: the content (marked read). */
    public static final ActivityInjectors.RouterBindings ROUTER = (c, router, policies) -> {
        // One use case shared by both policies below, so content and comment links mark content
        // read through the same instance.
        BeautyOnReadUsecase read = new BeautyOnReadUsecase(c.api(ApiService.class));
        // The policy comes from its module provider without dependencies, and the inject helpers
        // fill them before it is added.
        ValraZoPlusContentPolicy content = ValraZoPlusContentPolicyModule.provideValraZoPlusContentPolicy();
        ValraZoPlusContentPolicyInjectHelper.setCreateValraZoPlusIntent(content, new ValraZoPlusActivity.IntentFactory());
        // contentIntent puts "content_id" and, when given, "comment_id" on the content screen
        // intent.
        ValraZoPlusContentPolicyInjectHelper.setCreateValrazoPlusContentIntent(content, ValraZoPlusInjections.contentIntent());
        ValraZoPlusContentPolicyInjectHelper.setMainIntent(content, c.mainIntent());
        ValraZoPlusContentPolicyInjectHelper.setBeautyOnReadUsecase(content, read);
        // The io dispatcher is passed along with the use case; both come from the component.
        ValraZoPlusContentPolicyInjectHelper.setIoDispatcher(content, c.ioDispatcher());
        policies.add(content);
        // Receives the same five dependencies in the same order as the content policy above, so a
        // change to one policy's setup belongs in both.
        ValraZoPlusCommentPolicy comment = ValraZoPlusCommentPolicyModule.provideValraZoPlusCommentPolicy();
        ValraZoPlusCommentPolicyInjectHelper.setCreateValraZoPlusIntent(comment, new ValraZoPlusActivity.IntentFactory());
        ValraZoPlusCommentPolicyInjectHelper.setCreateValrazoPlusContentIntent(comment, ValraZoPlusInjections.contentIntent());
        ValraZoPlusCommentPolicyInjectHelper.setMainIntent(comment, c.mainIntent());
        ValraZoPlusCommentPolicyInjectHelper.setBeautyOnReadUsecase(comment, read);
        ValraZoPlusCommentPolicyInjectHelper.setIoDispatcher(comment, c.ioDispatcher());
        policies.add(comment);
    };
}
