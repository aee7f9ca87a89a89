/*
 * Wires the Review tab of the text search result. The fragment gets the product detail, review
 * detail and review write intent factories. VIEW_MODELS builds SearchReviewViewModel from four use
 * cases on one ApiService.
 */
package kr.co.dralero.valrazo.application;

import app.api.ApiService;
import kr.co.dralero.valrazo.domain.mypage.IsUserWriteReviewUseCase;
import kr.co.dralero.valrazo.domain.search.usecase.SearchReviewFiltersUseCase;
import kr.co.dralero.valrazo.domain.search.usecase.SearchReviewsCountUseCase;
import kr.co.dralero.valrazo.domain.search.usecase.SearchReviewsUseCase;
import kr.co.dralero.valrazo.presentation.search.viewmodel.SearchReviewViewModel;
import kr.co.dralero.valrazo.search.view.TextSearchResultReviewFragment;
import kr.co.dralero.valrazo.search.view.TextSearchResultReviewFragmentInjector;
import kr.co.dralero.valrazo.search.view.TextSearchResultReviewFragmentMembersInjector;

/**
 * The text search result's Review tab: TextSearchResultReviewFragment over search/reviews,
 * search/reviews/count and search/reviews/filters.
 */
public final class SearchResultReviewInjections {
    private SearchResultReviewInjections() {
    }

    public interface SearchResultReviewFragments extends FragmentInjections, TextSearchResultReviewFragmentInjector {

        @Override
        default void inject(TextSearchResultReviewFragment fragment) {
            // These are the same three factories the All tab gets; this tab is not given the
            // deep-link router.
            TextSearchResultReviewFragmentMembersInjector.injectTracker(fragment, HomeInjections.productIntent(component()));
            TextSearchResultReviewFragmentMembersInjector.injectReviewRepository(fragment, ReviewInjections.reviewDetailIntent());
            TextSearchResultReviewFragmentMembersInjector.injectNavigator(fragment, SignUpInjections.reviewWriteIntent());
        }
    }

    /**
     * The ApiService is fetched per binding run, outside the supplier. Every view model this
     * supplier makes shares it but gets new use cases.
     */
    public static final ActivityInjectors.ViewModelBindings VIEW_MODELS = (component, handle, map) -> {
        ApiService api = component.api(ApiService.class);
        map.put(SearchReviewViewModel.class, () -> new SearchReviewViewModel(new SearchReviewsUseCase(api),
                new SearchReviewsCountUseCase(api), new SearchReviewFiltersUseCase(api), new IsUserWriteReviewUseCase(api)));
    };
}
