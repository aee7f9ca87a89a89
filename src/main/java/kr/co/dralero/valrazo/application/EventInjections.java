/*
 * Central helpers and bindings for the event screens. eventContentIntent chooses between the plain
 * event page and the sponsored ad page. eventRepository and strings supply dependencies that the
 * other Event*Injections classes pass to their view models. bindRouter registers the winner and
 * history factories on the router and the survey policy in the policy set. EventActivities fills
 * the fields of four activities, and EventViewModels.VIEW_MODELS registers seven view-model
 * suppliers, each built only when called.
 */
package kr.co.dralero.valrazo.application;

import android.content.Context;
import android.content.Intent;

import java.util.Set;

import app.api.ApiService;
import app.api.QuameBexApi;
import app.intent.ShareDetailIntentFactory;
import ad.event.dto.AdInfoDto;
import app.intent.EventApplyHistoryIntentFactory;
import bannerads.GetBannerAdsRandomAdUseCase;
import kr.co.dralero.valrazo.domain.user.usecase.GetUserTokenUseCase;
import kr.co.dralero.valrazo.domain.user.usecase.GetSignedInUserUseCase;
import kr.co.dralero.valrazo.presentation.event.data.EventRepository;
import kr.co.dralero.valrazo.presentation.event.view.AdEventContentActivity;
import kr.co.dralero.valrazo.presentation.event.view.AdEventWinnerActivity;
import kr.co.dralero.valrazo.presentation.event.view.AdEventWinnerActivityInjector;
import kr.co.dralero.valrazo.presentation.event.view.AdEventWinnerActivityMembersInjector;
import kr.co.dralero.valrazo.presentation.mypage.mypage.QuestionActivity;
import kr.co.dralero.valrazo.presentation.event.view.AdSurveyActivity;
import kr.co.dralero.valrazo.presentation.event.view.AdSurveyActivityInjector;
import kr.co.dralero.valrazo.presentation.event.view.AdSurveyActivityMembersInjector;
import kr.co.dralero.valrazo.presentation.event.view.AdSurveyCompleteActivity;
import kr.co.dralero.valrazo.presentation.event.view.AdSurveyCompleteActivityInjector;
import kr.co.dralero.valrazo.presentation.event.view.AdSurveyCompleteActivityMembersInjector;
import kr.co.dralero.valrazo.presentation.event.view.EventContentActivity;
import kr.co.dralero.valrazo.presentation.event.viewmodel.AdSurveyViewModel;
import kr.co.dralero.valrazo.presentation.event.viewmodel.AdSurveyFormViewModel;
import kr.co.dralero.valrazo.presentation.event.viewmodel.BannerAdViewModel;
import kr.co.dralero.valrazo.presentation.event.viewmodel.EventBenefitTabsViewModel;
import kr.co.dralero.valrazo.presentation.event.viewmodel.EventListViewModel;
import kr.co.dralero.valrazo.presentation.event.viewmodel.EventWinnerViewModel;
import kr.co.dralero.valrazo.presentation.event.viewmodel.SendLogsViewModel;
import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter;
import kr.co.dralero.valrazo.presentation.link.deeplinkpolicy.AdEventSurveyDeeplinkPolicy;
import kr.co.dralero.valrazo.presentation.link.deeplinkpolicy.DeepLinkPolicy;
import kr.co.dralero.valrazo.presentation.mypage.mypage.view.activity.EventApplyHistoryActivity;
import kr.co.dralero.valrazo.presentation.mypage.mypage.view.activity.WishEventActivity;
import kr.co.dralero.valrazo.presentation.mypage.mypage.view.activity.WishEventActivityEntryPoint;
import kr.co.dralero.valrazo.presentation.mypage.mypage.view.activity.WishEventActivityFieldInjector;
import kr.co.dralero.valrazo.presentation.util.ContextResourceProvider;
import kr.co.dralero.valrazo.presentation.util.StringLoader;
import logging.LogsUseCase;
import premiumbanner.GetPremiumBannerAdUseCase;
import usecase.GetEventBenefitTabsUseCase;

/**
 * The event & benefit part's injections: the benefits tab, event screens and their view models.
 */
public final class EventInjections {
    private EventInjections() {
    }

    /**
     * Opens an event's page (EventContentActivity) with the event's index; a sponsored row's (ad info given) opens its ad
     * event page (AdEventContentActivity) with the ad's ids, its tracking id and whether it may send the view log.
     */
    static ShareDetailIntentFactory eventContentIntent() {
        // A new anonymous factory is made on every call. It captures nothing, so its result
        // depends only on its arguments.
        return new ShareDetailIntentFactory() {
            @Override
            public Intent createShareDetailIntent(Context context, int eventIndex, Integer commentId, AdInfoDto ad, String description, boolean autoPlay) {
                // The ad branch is taken whenever ad is non-null, and then eventIndex and
                // commentId are ignored. The brand factory receives the ad and creative ids,
                // description and autoPlay.
                if (ad != null) {
                    return new AdEventContentActivity.BrandIntentFactory().createReportIntent(context, ad.getAdId(), ad.getCreativeId(), description, autoPlay);
                }
                // Without an ad, only eventIndex is kept, under "event_index". For example,
                // eventIndex 42 with commentId 7 yields an intent whose sole extra is
                // event_index=42; the comment id, description and autoPlay are dropped.
                return new Intent(context, EventContentActivity.class).putExtra("event_index", eventIndex);
            }
        };
    }

    static EventRepository eventRepository(ActivityInjectors c) {
        // Every view-model binding in these files that needs an EventRepository gets it through
        // this method. The repository is requested from c.single under the EventRepository.class
        // key, and its constructor over the QuameBexApi and ApiService clients runs only if
        // c.single invokes the supplier.
        return c.single(EventRepository.class, () -> new EventRepository(c.api(QuameBexApi.class), c.api(ApiService.class)));
    }

    /** Strings of the app's resources, for the view models that format labels. */
    static StringLoader strings(ActivityInjectors c) {
        // A new ContextResourceProvider over c.context() is returned on each call, so every view
        // model given strings(...) gets its own instance.
        return new ContextResourceProvider(c.context());
    }

    /**
     * The router opens the part's screens from links: valrazo_ad_event_winner?ad= (back stack: my page, apply history),
     * valrazo_ad_event_survey?ad= (its policy).
     */
    public static final ActivityInjectors.RouterBindings ROUTER = EventInjections::bindRouter;

    /**
     * c is not read here. The survey policy is configured before it joins the set, and the history
     * factory is an anonymous class that captures nothing.
     */
    static void bindRouter(ActivityInjectors c, DeepLinkRouter router, Set<DeepLinkPolicy> policies) {
        router.setCreateAdEventWinnerIntent(new AdEventWinnerActivity.IntentFactory());
        AdEventSurveyDeeplinkPolicy survey = new AdEventSurveyDeeplinkPolicy();
        survey.setCreateAdSurveyIntent(new AdSurveyActivity.IntentFactory());
        policies.add(survey);
        router.setCreateEventApplyHistoryIntent(new EventApplyHistoryIntentFactory() {
            @Override
            public Intent createIntent(Context context, boolean showWinner) {
                // showWinner is passed through unchanged as the boolean extra "show_winner"; for
                // example, true yields show_winner=true.
                return new Intent(context, EventApplyHistoryActivity.class).putExtra("show_winner", showWinner);
            }
        });
    }

    /** The event screens (activities). */
    public interface EventActivities extends ActivityInjections, AdEventWinnerActivityInjector, AdSurveyActivityInjector,
            AdSurveyCompleteActivityInjector, WishEventActivityEntryPoint {
        @Override
        default void inject(AdEventWinnerActivity activity) {
            // The winner screen receives the router, HomeInjections' product intent built from the
            // component, and the question screen's factory, each stored by the setter beside it.
            AdEventWinnerActivityMembersInjector.injectLinkDispatcher(activity, component().deepLinkRouter());
            AdEventWinnerActivityMembersInjector.injectRepository(activity, HomeInjections.productIntent(component()));
            AdEventWinnerActivityMembersInjector.injectDialogHelper(activity, new QuestionActivity.QuestionIntentFactory());
        }

        @Override
        default void inject(AdSurveyActivity activity) {
            // The survey and survey-complete screens each receive a factory for the other's
            // intent. Here the survey screen gets the complete screen's factory.
            AdSurveyActivityMembersInjector.injectAnalyticsTracker(activity, new AdSurveyCompleteActivity.IntentFactory());
        }

        @Override
        default void injectWishEventActivity(WishEventActivity activity) {
            // The wish list uses the same ad-or-plain event-page choice as the list screens.
            WishEventActivityFieldInjector.injectEventContentIntent(activity, eventContentIntent());
        }

        @Override
        default void inject(AdSurveyCompleteActivity activity) {
            // The complete screen gets the survey screen's factory, and then the main-screen
            // intent.
            AdSurveyCompleteActivityMembersInjector.injectSurveyRepository(activity, new AdSurveyActivity.IntentFactory());
            AdSurveyCompleteActivityMembersInjector.injectUserRepository(activity, component().mainIntent());
        }
    }

    /** The view models of the event part, created by Hilt's factory (hiltViewModel(), by viewModels()). */
    public interface EventViewModels {
        /**
         * As an interface field, VIEW_MODELS is implicitly public, static and final. No supplier
         * reads handle.
         */
        ActivityInjectors.ViewModelBindings VIEW_MODELS = (component, handle, map) -> {
            map.put(EventBenefitTabsViewModel.class, () -> new EventBenefitTabsViewModel(new GetEventBenefitTabsUseCase()));
            map.put(SendLogsViewModel.class, () -> new SendLogsViewModel(new LogsUseCase()));
            // Both banner use cases are built over component.api(QuameBexApi.class).
            map.put(BannerAdViewModel.class, () -> new BannerAdViewModel(
                    new GetBannerAdsRandomAdUseCase(component.api(QuameBexApi.class)),
                    new GetPremiumBannerAdUseCase(component.api(QuameBexApi.class))));
            // The winner, survey-form and list view models all reach the event repository through
            // eventRepository, and so through c.single.
            map.put(EventWinnerViewModel.class, () -> new EventWinnerViewModel(eventRepository(component),
                    strings(component), new GetSignedInUserUseCase(component.userRepository())));
            map.put(AdSurveyFormViewModel.class, () -> new AdSurveyFormViewModel(eventRepository(component), strings(component)));
            map.put(EventListViewModel.class, () -> new EventListViewModel(eventRepository(component),
                    new GetSignedInUserUseCase(component.userRepository()), new GetUserTokenUseCase(component.userRepository())));
            map.put(AdSurveyViewModel.class, () -> new AdSurveyViewModel(strings(component)));
        };
    }
}
