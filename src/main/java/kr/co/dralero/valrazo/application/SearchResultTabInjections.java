/*
 * Wires the Shopping tab of the text search result and four view models for the result tabs. The
 * tab fragment gets the product detail factory, and the goods filter sheet needs nothing.
 * VIEW_MODELS binds the layout, order, filter and query view models.
 */
package kr.co.dralero.valrazo.application;

import app.api.CommerceApi;
import kr.co.dralero.valrazo.data.shopping.repo.CommerceRepositoryImpl;
import kr.co.dralero.valrazo.presentation.search.view.GoodsFilterBottomSheet;
import kr.co.dralero.valrazo.presentation.search.view.SearchFilterSheetInjector;
import kr.co.dralero.valrazo.presentation.search.viewmodel.OrderViewModel;
import kr.co.dralero.valrazo.presentation.search.viewmodel.SearchFilterViewModel;
import kr.co.dralero.valrazo.presentation.search.viewmodel.SearchLayoutViewModel;
import kr.co.dralero.valrazo.presentation.search.viewmodel.SearchQueryViewModel;
import kr.co.dralero.valrazo.search.view.TextSearchResultShoppingFragment;
import kr.co.dralero.valrazo.search.view.TextSearchResultShoppingFragmentInjector;
import kr.co.dralero.valrazo.search.view.TextSearchResultShoppingFragmentMembersInjector;

/**
 * The text search result's tabs: the Shopping tab (TextSearchResultShoppingFragment,
 * search/goods) with its filter sheet.
 */
public final class SearchResultTabInjections {
    private SearchResultTabInjections() {
    }

    public interface SearchResultTabFragments extends FragmentInjections, TextSearchResultShoppingFragmentInjector,
            SearchFilterSheetInjector {

        @Override
        default void inject(TextSearchResultShoppingFragment fragment) {
            TextSearchResultShoppingFragmentMembersInjector.injectTracker(fragment, HomeInjections.productIntent(component()));
        }

        /**
         * Left empty because the filter sheet has no injected fields; the injector interface still
         * requires the method.
         */
        @Override
        default void injectFilterSheet(GoodsFilterBottomSheet sheet) {
        }
    }

    public static final ActivityInjectors.ViewModelBindings VIEW_MODELS = (component, handle, map) -> {
        // Of these four view models, only the layout one takes an API: a new
        // CommerceRepositoryImpl over the CommerceApi fetched inside the supplier.
        map.put(SearchLayoutViewModel.class, () -> new SearchLayoutViewModel(new CommerceRepositoryImpl(component.api(CommerceApi.class))));
        // The order and filter view models have no-argument constructors, so constructor
        // references serve as their suppliers.
        map.put(OrderViewModel.class, OrderViewModel::new);
        map.put(SearchFilterViewModel.class, SearchFilterViewModel::new);
        // Gets the component's user data manager and preferences, the same pair the recent keyword
        // and prediction view models receive.
        map.put(SearchQueryViewModel.class, () -> new SearchQueryViewModel(component.userDataManager(), component.preferences()));
    };
}
