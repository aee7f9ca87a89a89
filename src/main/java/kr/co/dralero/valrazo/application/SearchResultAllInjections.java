/*
 * Wires the All tab of the text search result. The fragment gets intent factories taken from the
 * effect-feeling, home, review and sign-up injection classes, plus the deep-link router.
 * VIEW_MODELS builds SearchResultViewModel from four use cases.
 */
package kr.co.dralero.valrazo.application;

import app.api.ApiService;
import app.api.QuameBexApi;
import bannerad.BannerAdUseCase;
import kr.co.dralero.valrazo.domain.mypage.IsUserWriteReviewUseCase;
import kr.co.dralero.valrazo.domain.search.usecase.SearchEffectFeelingsUseCase;
import kr.co.dralero.valrazo.domain.search.usecase.TextSearchAllUseCase;
import kr.co.dralero.valrazo.presentation.search.viewmodel.SearchResultViewModel;
import kr.co.dralero.valrazo.search.view.TextSearchResultAllFragment;
import kr.co.dralero.valrazo.search.view.TextSearchResultAllFragmentInjector;
import kr.co.dralero.valrazo.search.view.TextSearchResultAllFragmentMembersInjector;

/**
 * The text search result's All tab: SearchResultViewModel over search, the effect-feeling keywords,
 * the search result banner ad and whether the member has written a review.
 */
public final class SearchResultAllInjections {
    private SearchResultAllInjections() {
    }

    public interface SearchResultAllFragments extends FragmentInjections, TextSearchResultAllFragmentInjector {

        @Override
        default void inject(TextSearchResultAllFragment fragment) {
            ActivityInjectors c = component();
            // The view model factory slot takes the effect-feeling recommended products factory;
            // each call of effectFeelingRecommendProductIntent makes a new one.
            TextSearchResultAllFragmentMembersInjector.injectViewModelFactory(fragment, SearchEffectFeelingInjections.effectFeelingRecommendProductIntent());
            TextSearchResultAllFragmentMembersInjector.injectTracker(fragment, HomeInjections.productIntent(c));
            // The review detail and review write factories come from static helpers on their
            // classes and need no component.
            TextSearchResultAllFragmentMembersInjector.injectRepository(fragment, ReviewInjections.reviewDetailIntent());
            TextSearchResultAllFragmentMembersInjector.injectNavigator(fragment, SignUpInjections.reviewWriteIntent());
            TextSearchResultAllFragmentMembersInjector.injectLinkNavigator(fragment, c.deepLinkRouter());
        }
    }

    public static final ActivityInjectors.ViewModelBindings VIEW_MODELS = (component, handle, map) -> {
        // Three use cases share this ApiService. Only the banner ad use case needs QuameBexApi,
        // which the component supplies inside the supplier.
        ApiService api = component.api(ApiService.class);
        map.put(SearchResultViewModel.class, () -> new SearchResultViewModel(new TextSearchAllUseCase(api),
                new BannerAdUseCase(component.api(QuameBexApi.class)), new SearchEffectFeelingsUseCase(api),
                new IsUserWriteReviewUseCase(api)));
    };
}
