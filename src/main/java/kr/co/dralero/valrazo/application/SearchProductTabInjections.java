/*
 * Wires the product tab of the text search result. The fragment gets the product detail intent
 * factory, and VIEW_MODELS binds the presentation.search.viewmodel SearchViewModel over a product
 * search repository and two use cases, all built on one ApiService.
 */
package kr.co.dralero.valrazo.application;

import app.api.ApiService;
import kf.PigmentReviewValidateUseCase;
import kr.co.dralero.valrazo.data.search.repo.SearchProductRepository;
import kr.co.dralero.valrazo.domain.productdetail.usecase.ProductGoodsPairUseCase;
import kr.co.dralero.valrazo.presentation.search.viewmodel.SearchViewModel;
import kr.co.dralero.valrazo.search.view.TextSearchResultProductFragment;
import kr.co.dralero.valrazo.search.view.TextSearchResultProductFragmentInjector;
import kr.co.dralero.valrazo.search.view.TextSearchResultProductFragmentMembersInjector;

/**
 * The text search result's 제품 tab: TextSearchResultProductFragment over SearchViewModel
 * (search/products/text with its meta and count), sorted through OrderViewModel (SearchResultTabInjections).
 */
public final class SearchProductTabInjections {
    private SearchProductTabInjections() {
    }

    public interface SearchProductTabFragments extends FragmentInjections, TextSearchResultProductFragmentInjector {

        @Override
        default void inject(TextSearchResultProductFragment fragment) {
            // This is the tab's only injected field; tapping a product uses the HomeInjections
            // factory for this component.
            TextSearchResultProductFragmentMembersInjector.injectTracker(fragment, HomeInjections.productIntent(component()));
        }
    }

    public static final ActivityInjectors.ViewModelBindings VIEW_MODELS = (component, handle, map) -> {
        // Fetched once per binding run and shared by the three constructor arguments. The supplier
        // builds all three afresh for each view model it creates.
        ApiService api = component.api(ApiService.class);
        map.put(SearchViewModel.class, () -> new SearchViewModel(new SearchProductRepository(api), new PigmentReviewValidateUseCase(api),
                new ProductGoodsPairUseCase(api)));
    };
}
