/*
 * Opens the sponsored event page. ROUTER, through bindRouter, adds an AdEventContentDeeplinkPolicy
 * holding the page's intent factory to the router's policy set, so the link is handled through
 * that policy. AdActivities fills the page's members when the activity scope injects it.
 * VIEW_MODELS binds EventDetailViewModel over EventInjections' repository and strings and two use
 * cases on the user repository.
 */
package kr.co.dralero.valrazo.application;

import java.util.Set;

import kr.co.dralero.valrazo.domain.user.usecase.GetUserTokenUseCase;
import kr.co.dralero.valrazo.domain.user.usecase.GetSignedInUserUseCase;
import kr.co.dralero.valrazo.presentation.event.view.AdEventContentActivity;
import kr.co.dralero.valrazo.presentation.event.view.AdEventContentActivityInjector;
import kr.co.dralero.valrazo.presentation.event.view.AdEventContentActivityMembersInjector;
import kr.co.dralero.valrazo.presentation.event.view.ApplyEventActivity;
import kr.co.dralero.valrazo.presentation.event.viewmodel.EventDetailViewModel;
import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter;
import kr.co.dralero.valrazo.presentation.link.deeplinkpolicy.AdEventContentDeeplinkPolicy;
import kr.co.dralero.valrazo.presentation.link.deeplinkpolicy.DeepLinkPolicy;
import preference.EventNoticeConfirmTime;
import share.AdEventOneLink;
import share.ShareOSMessage;

/**
 * The sponsored event page: AdEventContentActivity, opened by valrazo_ad_event_content?ad=&creative=,
 * and its view model.
 */
public final class EventAdInjections {
    private EventAdInjections() {
    }

    /** The router opens the sponsored event page for valrazo_ad_event_content?ad=&creative=. */
    public static final ActivityInjectors.RouterBindings ROUTER = EventAdInjections::bindRouter;

    /**
     * The page is reached through the added policy. policies must accept add; an unmodifiable set
     * would throw UnsupportedOperationException here.
     */
    static void bindRouter(ActivityInjectors c, DeepLinkRouter router, Set<DeepLinkPolicy> policies) {
        // A new policy on each binding, pointed at AdEventContentActivity's brand intent factory.
        AdEventContentDeeplinkPolicy content = new AdEventContentDeeplinkPolicy();
        content.setAdEventContentIntent(new AdEventContentActivity.BrandIntentFactory());
        // Adding to a Set means an equal policy already present is kept and this one is dropped.
        policies.add(content);
    }

    /** The sponsored event page. */
    public interface AdActivities extends ActivityInjections, AdEventContentActivityInjector {
        @Override
        default void inject(AdEventContentActivity activity) {
            // The page gets, in order, a new AdEventOneLink, the product intent, the brand intent,
            // the apply-event intent factory, a new ShareOSMessage, the Braze tracker, and an
            // EventNoticeConfirmTime over the preferences.
            AdEventContentActivityMembersInjector.injectAdEventOneLink(activity, new AdEventOneLink());
            AdEventContentActivityMembersInjector.injectRouter(activity, HomeInjections.productIntent(component()));
            AdEventContentActivityMembersInjector.injectPreferences(activity, CatalogInjections.brandIntent(component()));
            AdEventContentActivityMembersInjector.injectEventStore(activity, new ApplyEventActivity.ApplyEventIntentFactory());
            AdEventContentActivityMembersInjector.injectImageLoader(activity, new ShareOSMessage());
            AdEventContentActivityMembersInjector.injectBraze(activity, component().brazeEventTracker());
            // EventNoticeConfirmTime is new on each injection but reads the component's shared
            // preferences.
            AdEventContentActivityMembersInjector.injectAnalyticsTracker(activity, new EventNoticeConfirmTime(component().preferences()));
        }
    }

    /** The sponsored event page's view model. */
    public static final ActivityInjectors.ViewModelBindings VIEW_MODELS = (component, handle, map) ->
            map.put(EventDetailViewModel.class, () -> new EventDetailViewModel(EventInjections.eventRepository(component),
                    EventInjections.strings(component), new GetSignedInUserUseCase(component.userRepository()),
                    new GetUserTokenUseCase(component.userRepository())));
}
