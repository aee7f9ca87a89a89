package kr.co.dralero.valrazo.application;

import app.intent.SearchRepository;
import kr.co.dralero.valrazo.presentation.event.view.AdEventContentActivity;
import kr.co.dralero.valrazo.presentation.event.view.EventFragment;
import kr.co.dralero.valrazo.presentation.event.view.EventFragmentInjector;
import kr.co.dralero.valrazo.presentation.event.view.EventFragmentMembersInjector;
import kr.co.dralero.valrazo.presentation.event.viewmodel.EventViewModel;

/**
 * The event list: EventFragment, the home tab's (and the shopping tab's) EVENT page. Its other view
 * models (BannerAdViewModel, SendLogsViewModel) are EventInjections.EventViewModels', AppBarViewModel is HomeInjections'.
 */
public final class EventListInjections {
    private EventListInjections() {
    }

    /** The event list page: the event pages it opens, the deal event page (the router's), Braze and the member. */
    public interface ListFragments extends FragmentInjections, EventFragmentInjector {
        @Override
        default void inject(EventFragment fragment) {
            SearchRepository dealEventIntent = (context, eventId, isPreview) ->
                    component().deepLinkRouter().getCreateDealEventIntent().createIntent(context, eventId, isPreview);
            EventFragmentMembersInjector.injectCouponStore(fragment, dealEventIntent);
            EventFragmentMembersInjector.injectPreferences(fragment, EventInjections.eventContentIntent());
            EventFragmentMembersInjector.injectSessionTracker(fragment, new AdEventContentActivity.BrandIntentFactory());
            EventFragmentMembersInjector.injectBrazeTracker(fragment, component().brazeEventTracker());
            EventFragmentMembersInjector.injectImageLoader(fragment, component().userDao());
        }
    }

    /** The list's view model. */
    public static final ActivityInjectors.ViewModelBindings VIEW_MODELS = (component, handle, map) ->
            map.put(EventViewModel.class, () -> new EventViewModel(EventInjections.eventRepository(component)));
}
