package kr.co.dralero.valrazo.application;

import app.api.QuameBexApi;
import bannerads.GetBannerAdsRandomAdUseCase;
import kr.co.dralero.valrazo.presentation.event.viewmodel.BannerAdViewModel;
import kr.co.dralero.valrazo.presentation.event.viewmodel.EventBenefitTabsViewModel;
import kr.co.dralero.valrazo.presentation.event.viewmodel.SendLogsViewModel;
import logging.LogsUseCase;
import premiumbanner.GetPremiumBannerAdUseCase;
import usecase.GetEventBenefitTabsUseCase;

/**
 * The event & benefit part's injections (issue 11): the benefits tab, event screens and their view models.
 */
public final class EventInjections {
    private EventInjections() {
    }

    /** The view models of the event part, created by Hilt's factory (hiltViewModel(), by viewModels()). */
    public interface EventViewModels {
        ActivityInjectors.ViewModelBindings VIEW_MODELS = (component, handle, map) -> {
            map.put(EventBenefitTabsViewModel.class, () -> new EventBenefitTabsViewModel(new GetEventBenefitTabsUseCase()));
            map.put(SendLogsViewModel.class, () -> new SendLogsViewModel(new LogsUseCase()));
            map.put(BannerAdViewModel.class, () -> new BannerAdViewModel(
                    new GetBannerAdsRandomAdUseCase(component.api(QuameBexApi.class)),
                    new GetPremiumBannerAdUseCase(component.api(QuameBexApi.class))));
        };
    }
}
