/*
 * Links the event page into deep-link routing and supplies its view model. bindRouter gives the
 * router and a new ValrazoEventContentPolicy each their own EventIntentFactory, and the policy
 * also holds the main-screen intent and a logging use case. ContentActivities injects nothing.
 * VIEW_MODELS builds EventContentViewModel on demand from EventInjections.eventRepository, two
 * user-repository use cases and two ApiService comment-report use cases.
 */
package kr.co.dralero.valrazo.application;

import java.util.Set;

import ad.AccuseEventCommentUseCase;
import app.api.ApiService;
import kr.co.dralero.valrazo.domain.user.usecase.GetUserTokenUseCase;
import kr.co.dralero.valrazo.domain.user.usecase.GetSignedInUserUseCase;
import kr.co.dralero.valrazo.presentation.event.view.EventContentActivity;
import kr.co.dralero.valrazo.presentation.event.view.EventContentActivityInjector;
import kr.co.dralero.valrazo.presentation.event.viewmodel.EventContentViewModel;
import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter;
import kr.co.dralero.valrazo.presentation.link.deeplinkpolicy.DeepLinkPolicy;
import kr.co.dralero.valrazo.presentation.link.deeplinkpolicy.ValrazoEventContentPolicy;
import logging.LogsUseCase;
import qg.AccuseBeautyonCommentOptionsUseCase;

/**
 * The event page: EventContentActivity, opened by the router's eventContentIntent
 * (valrazo_event_comment) and the valrazo_event_content policy, and its view model.
 */
public final class EventContentInjections {
    private EventContentInjections() {
    }

    /** The router opens the event page for valrazo_event_content?id= and valrazo_event_comment?id=&comment=. */
    public static final ActivityInjectors.RouterBindings ROUTER = EventContentInjections::bindRouter;

    /**
     * c is read only for mainIntent(). The router receives its factory directly, while the policy
     * is fully configured before it joins policies.
     */
    static void bindRouter(ActivityInjectors c, DeepLinkRouter router, Set<DeepLinkPolicy> policies) {
        // The router and the policy hold two separate EventIntentFactory instances.
        router.setEventContentIntent(new EventContentActivity.EventIntentFactory());
        ValrazoEventContentPolicy content = new ValrazoEventContentPolicy();
        content.setEventContentIntent(new EventContentActivity.EventIntentFactory());
        content.setMainIntent(c.mainIntent());
        content.setLogsUseCase(new LogsUseCase());
        policies.add(content);
    }

    /** The event page: it has no injected fields (it reads its view model only). */
    public interface ContentActivities extends ActivityInjections, EventContentActivityInjector {
        /**
         * The empty body still satisfies EventContentActivityInjector, so passing the activity to
         * inject has no effect.
         */
        @Override
        default void inject(EventContentActivity activity) {
        }
    }

    /** The event page's view model. */
    public static final ActivityInjectors.ViewModelBindings VIEW_MODELS = (component, handle, map) ->
            map.put(EventContentViewModel.class, () -> new EventContentViewModel(EventInjections.eventRepository(component),
                    new GetSignedInUserUseCase(component.userRepository()), new GetUserTokenUseCase(component.userRepository()),
                    new AccuseBeautyonCommentOptionsUseCase(component.api(ApiService.class)),
                    new AccuseEventCommentUseCase(component.api(ApiService.class))));
}
