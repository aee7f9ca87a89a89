/*
 * Wires the event apply flow into routing and injection. bindRouter adds an ApplyEventPolicy,
 * carrying the apply screen's intent factory, to the router's policy set. ApplyActivities fills
 * ApplyEventActivity's fields with intent factories for the postcode search, terms and
 * apply-complete screens, plus the event tracker from component(). VIEW_MODELS registers a
 * supplier for EventFormViewModel that builds it only when invoked. ApplyActivities.inject draws
 * on the two static factory methods.
 */
package kr.co.dralero.valrazo.application;

import android.content.Intent;

import java.util.Set;

import app.intent.ContextIntIntentFactory;
import app.intent.ViewIntentFactory;
import kr.co.dralero.valrazo.domain.user.usecase.FetchNoticesUseCase;
import kr.co.dralero.valrazo.domain.user.usecase.GetUserTokenUseCase;
import kr.co.dralero.valrazo.presentation.event.view.ApplyEventActivity;
import kr.co.dralero.valrazo.presentation.event.view.ApplyEventActivityInjector;
import kr.co.dralero.valrazo.presentation.event.view.ApplyEventActivityMembersInjector;
import kr.co.dralero.valrazo.presentation.event.view.EventApplyCompleteActivity;
import kr.co.dralero.valrazo.presentation.event.view.EventTermsActivity;
import kr.co.dralero.valrazo.presentation.event.viewmodel.EventFormViewModel;
import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter;
import kr.co.dralero.valrazo.presentation.link.deeplinkpolicy.ApplyEventPolicy;
import kr.co.dralero.valrazo.presentation.link.deeplinkpolicy.DeepLinkPolicy;
import kr.co.dralero.valrazo.presentation.shopping.web.PostcodeSearchActivity;

/**
 * Applying to an event: ApplyEventActivity, opened by valrazo_apply_event?id= and by the sponsored
 * event page, and its form view model. It opens the event's terms and the apply-complete page.
 */
public final class EventApplyInjections {
    private EventApplyInjections() {
    }

    /** The router opens the apply screen for valrazo_apply_event?id=. */
    public static final ActivityInjectors.RouterBindings ROUTER = EventApplyInjections::bindRouter;

    /**
     * Neither c nor router is read. The only effect is one new ApplyEventPolicy in policies, given
     * a fresh ApplyEventIntentFactory before it is added.
     */
    static void bindRouter(ActivityInjectors c, DeepLinkRouter router, Set<DeepLinkPolicy> policies) {
        ApplyEventPolicy apply = new ApplyEventPolicy();
        apply.setCreateApplyEventIntent(new ApplyEventActivity.ApplyEventIntentFactory());
        policies.add(apply);
    }

    /** The event's terms (EventTermsActivity), with the event's index ("eventIndex"). */
    static ContextIntIntentFactory eventTermsIntent() {
        // The index travels under the extra key "eventIndex", not "event_index" as in
        // eventContentIntent, so EventTermsActivity has to read that exact key. A new lambda is
        // returned on each call.
        return (context, eventIndex) -> new Intent(context, EventTermsActivity.class).putExtra("eventIndex", eventIndex);
    }

    /** The apply-complete page. */
    static ViewIntentFactory applyCompleteIntent() {
        return new EventApplyCompleteActivity.EventApplyCompleteIntentFactory();
    }

    /** The apply screen. */
    public interface ApplyActivities extends ActivityInjections, ApplyEventActivityInjector {
        @Override
        default void inject(ApplyEventActivity activity) {
            // Each setter stores the argument beside it, whatever its name suggests. The field
            // behind injectPreferences gets the postcode search factory, injectRouter gets the
            // terms factory and injectEventRepository gets the apply-complete factory.
            ApplyEventActivityMembersInjector.injectPreferences(activity, new PostcodeSearchActivity.PostcodeSearchIntentFactory());
            ApplyEventActivityMembersInjector.injectRouter(activity, eventTermsIntent());
            ApplyEventActivityMembersInjector.injectEventRepository(activity, applyCompleteIntent());
            ApplyEventActivityMembersInjector.injectBraze(activity, component().brazeEventTracker());
        }
    }

    /** The apply form's view model. */
    public static final ActivityInjectors.ViewModelBindings VIEW_MODELS = (component, handle, map) ->
            map.put(EventFormViewModel.class, () -> new EventFormViewModel(EventInjections.eventRepository(component),
                    ShoppingInjections.shoppingRepository(component), EventInjections.strings(component),
                    new GetUserTokenUseCase(component.userRepository()), new FetchNoticesUseCase(component.userRepository())));
}
