/*
 * Provides the injections for the apply and winner history screens. The history activity gets
 * nothing. The two list fragments get the user DAO and the event-page intent factory through their
 * setters. VIEW_MODELS builds EventHistoryViewModel from EventInjections.eventRepository and a
 * token use case when its supplier runs.
 */
package kr.co.dralero.valrazo.application;

import kr.co.dralero.valrazo.domain.user.usecase.GetUserTokenUseCase;
import kr.co.dralero.valrazo.presentation.event.view.AdEventWinnerActivity;
import kr.co.dralero.valrazo.presentation.event.viewmodel.EventHistoryViewModel;
import kr.co.dralero.valrazo.presentation.mypage.mypage.view.activity.EventApplyHistoryActivity;
import kr.co.dralero.valrazo.presentation.mypage.mypage.view.activity.EventApplyHistoryActivityEntryPoint;
import kr.co.dralero.valrazo.presentation.mypage.mypage.view.fragment.EventApplyListFragment;
import kr.co.dralero.valrazo.presentation.mypage.mypage.view.fragment.EventApplyListFragmentInjector;
import kr.co.dralero.valrazo.presentation.mypage.mypage.view.fragment.EventWinnerListFragment;
import kr.co.dralero.valrazo.presentation.mypage.mypage.view.fragment.EventWinnerListFragmentInjector;

/**
 * The event part's apply and winner history: the history screen and its two list pages.
 */
public final class EventHistoryInjections {
    private EventHistoryInjections() {
    }

    /** The history screen itself injects nothing. */
    public interface HistoryActivities extends ActivityInjections, EventApplyHistoryActivityEntryPoint {
        /**
         * The body is empty, so injecting the history screen changes none of its fields.
         */
        @Override
        default void injectEventApplyHistoryActivity(EventApplyHistoryActivity activity) {
        }
    }

    /** The applied and the won pages. */
    public interface HistoryFragments extends FragmentInjections, EventApplyListFragmentInjector, EventWinnerListFragmentInjector {
        @Override
        default void inject(EventApplyListFragment fragment) {
            // Unlike the winner list, the apply list also receives the main-screen intent factory.
            fragment.setUserDao(component().userDao());
            fragment.setCreateMainIntent(component().mainIntent());
            // Each call of eventContentIntent returns a new anonymous factory, so the two lists
            // hold separate instances.
            fragment.setEventContentIntent(EventInjections.eventContentIntent());
        }

        @Override
        default void inject(EventWinnerListFragment fragment) {
            fragment.setUserDao(component().userDao());
            fragment.setEventContentIntent(EventInjections.eventContentIntent());
            // A fresh AdEventWinnerActivity.IntentFactory is created for each injected fragment.
            fragment.setAdEventWinnerIntent(new AdEventWinnerActivity.IntentFactory());
        }
    }

    /** The pages' list view model. */
    public static final ActivityInjectors.ViewModelBindings VIEW_MODELS = (component, handle, map) ->
            map.put(EventHistoryViewModel.class, () -> new EventHistoryViewModel(EventInjections.eventRepository(component),
                    new GetUserTokenUseCase(component.userRepository())));
}
