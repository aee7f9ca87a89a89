/*
 * Wires the search suggestions screen. The activity and its autocomplete fragment each get the
 * brand, product detail and text-result intent factories, and the recommend fragment gets the
 * product detail and text-result factories. VIEW_MODELS binds the tab, keyword, recent keyword,
 * prediction and suggestion view models. The suggestion view model reads autocomplete rows through
 * a SearchDataRepository that the binding builds from ApiService.searchPredictions.
 */
package kr.co.dralero.valrazo.application;

import app.api.ApiService;
import kr.co.dralero.valrazo.domain.search.usecase.GetRecommendKeywordsUseCase;
import kr.co.dralero.valrazo.domain.user.usecase.GetUserTokenUseCase;
import kr.co.dralero.valrazo.presentation.home.data.SearchKeywordRepository;
import kr.co.dralero.valrazo.presentation.search.viewmodel.KeywordsViewModel;
import kr.co.dralero.valrazo.presentation.search.viewmodel.RecentKeywordViewModel;
import kr.co.dralero.valrazo.presentation.search.viewmodel.SearchPredictionViewModel;
import kr.co.dralero.valrazo.presentation.search.viewmodel.SearchSuggestionViewModel;
import kr.co.dralero.valrazo.search.SearchProductRecommendFragment;
import kr.co.dralero.valrazo.search.SearchProductRecommendFragmentInjector;
import kr.co.dralero.valrazo.search.SearchProductRecommendFragmentMembersInjector;
import kr.co.dralero.valrazo.search.view.SearchProductAutocompleteFragment;
import kr.co.dralero.valrazo.search.view.SearchProductAutocompleteFragmentInjector;
import kr.co.dralero.valrazo.search.view.SearchProductAutocompleteFragmentMembersInjector;
import kr.co.dralero.valrazo.search.view.SearchSuggestionsActivity;
import kr.co.dralero.valrazo.search.view.SearchSuggestionsActivityInjector;
import kr.co.dralero.valrazo.search.view.SearchSuggestionsActivityMembersInjector;
import kr.co.dralero.valrazo.search.viewmodel.SearchTabViewModel;
import model.ProductPrediction;
import network.api.SearchDataRepository;

/**
 * The search suggestions: the entrance's search box opens SearchSuggestionsActivity,
 * which shows the recent and recommended keywords (SearchProductRecommendFragment) and, once text
 * is typed, its autocomplete (SearchProductAutocompleteFragment, search/products/predictions).
 */
public final class SearchSuggestionInjections {
    private SearchSuggestionInjections() {
    }

    public interface SearchSuggestionActivities extends ActivityInjections, SearchSuggestionsActivityInjector {

        @Override
        default void inject(SearchSuggestionsActivity activity) {
            ActivityInjectors c = component();
            // These are the same three factories as the autocomplete fragment below, so a tapped
            // brand, product or keyword opens the same screens from either place.
            SearchSuggestionsActivityMembersInjector.injectOption(activity, CatalogInjections.brandIntent(c));
            SearchSuggestionsActivityMembersInjector.injectTracker(activity, HomeInjections.productIntent(c));
            SearchSuggestionsActivityMembersInjector.injectNavigator(activity, SearchEntranceInjections.textSearchResultIntent(c));
        }
    }

    public interface SearchSuggestionFragments extends FragmentInjections, SearchProductRecommendFragmentInjector,
            SearchProductAutocompleteFragmentInjector {

        @Override
        default void injectSearchProductRecommendFragment(SearchProductRecommendFragment fragment) {
            ActivityInjectors c = component();
            SearchProductRecommendFragmentMembersInjector.injectProductDetailIntentCreator(fragment, HomeInjections.productIntent(c));
            // The recommend fragment gets no brand factory, unlike the activity and the
            // autocomplete fragment.
            SearchProductRecommendFragmentMembersInjector.injectTextSearchResultIntentCreator(fragment, SearchEntranceInjections.textSearchResultIntent(c));
        }

        @Override
        default void inject(SearchProductAutocompleteFragment fragment) {
            ActivityInjectors c = component();
            SearchProductAutocompleteFragmentMembersInjector.injectOption(fragment, CatalogInjections.brandIntent(c));
            SearchProductAutocompleteFragmentMembersInjector.injectTracker(fragment, HomeInjections.productIntent(c));
            SearchProductAutocompleteFragmentMembersInjector.injectNavigator(fragment, SearchEntranceInjections.textSearchResultIntent(c));
        }
    }

    public static final ActivityInjectors.ViewModelBindings VIEW_MODELS = (component, handle, map) -> {
        // Fetched once per binding run; the keyword supplier and the suggestions lambda below both
        // capture it.
        ApiService api = component.api(ApiService.class);
        map.put(SearchTabViewModel.class, SearchTabViewModel::new);
        // Each keyword view model gets a new SearchKeywordRepository on the component's IO
        // dispatcher, wrapped in the recommend keywords use case, plus a token use case over the
        // user repository.
        map.put(KeywordsViewModel.class, () -> new KeywordsViewModel(new GetUserTokenUseCase(component.userRepository()),
                new GetRecommendKeywordsUseCase(new SearchKeywordRepository(api, component.ioDispatcher()))));
        // The recent keyword and prediction view models both take only the user data manager and
        // preferences.
        map.put(RecentKeywordViewModel.class, () -> new RecentKeywordViewModel(component.userDataManager(), component.preferences()));
        map.put(SearchPredictionViewModel.class, () -> new SearchPredictionViewModel(component.userDataManager(), component.preferences()));
        // search/products/predictions, one row per product, brand and keyword matching the text
        SearchDataRepository suggestions = query -> api.searchPredictions(query)
                .map(rows -> { java.util.List<ProductPrediction> out = new java.util.ArrayList<>();
                    // Each PredictionDto row becomes one ProductPrediction in the same order.
                    // Three rows give a three-item list, an empty result gives an empty list, and
                    // a new list is built for every result the map step receives.
                    for (app.product.PredictionDto row : rows) out.add(ProductPrediction.from(row));
                    return out; });
        // Every SearchSuggestionViewModel this supplier makes shares the one suggestions lambda,
        // which captures nothing but the ApiService.
        map.put(SearchSuggestionViewModel.class, () -> new SearchSuggestionViewModel(suggestions));
    };
}
