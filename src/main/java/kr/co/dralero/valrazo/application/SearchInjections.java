/*
 * Wires the recently viewed products screen. Its activity needs nothing, and its list fragment
 * gets the product detail intent factory and the user DAO. VIEW_MODELS binds the search.viewmodel
 * SearchViewModel over four parts that share one ApiService.
 */
package kr.co.dralero.valrazo.application;

import app.api.ApiService;
import kr.co.dralero.valrazo.data.search.repo.ProductHistoryRepository;
import kr.co.dralero.valrazo.domain.productdetail.usecase.ProductGoodsPairUseCase;
import kr.co.dralero.valrazo.domain.search.usecase.ProductHistoryUseCase;
import kr.co.dralero.valrazo.search.ProductHistoryFragment;
import kr.co.dralero.valrazo.search.ProductHistoryFragmentInjector;
import kr.co.dralero.valrazo.search.ProductHistoryFragmentMembersInjector;
import kr.co.dralero.valrazo.search.view.ProductHistoryActivity;
import kr.co.dralero.valrazo.search.view.ProductHistoryCallback;
import kr.co.dralero.valrazo.search.viewmodel.SearchViewModel;
import pigment.PigmentReviewProductValidateUseCase;

/**
 * The search part's injections: the recently viewed products (from the MY tab).
 */
public final class SearchInjections {
    private SearchInjections() {
    }

    /** The part's activities. */
    public interface SearchActivities extends ActivityInjections, ProductHistoryCallback {

        @Override
        default void onHistoryAction(ProductHistoryActivity activity) {
            // The recently viewed products' screen has no injected fields: its list is a fragment.
        }
    }

    /** The part's fragments. */
    public interface SearchFragments extends FragmentInjections, ProductHistoryFragmentInjector {

        @Override
        default void injectProductHistoryFragment(ProductHistoryFragment fragment) {
            // A tapped product opens through the HomeInjections detail factory for this component;
            // the user DAO on the next line comes from the same component.
            ProductHistoryFragmentMembersInjector.injectProductDetailIntentFactory(fragment, HomeInjections.productIntent(component()));
            ProductHistoryFragmentMembersInjector.injectUserDao(fragment, component().userDao());
        }
    }

    /** The part's view models. */
    public static final ActivityInjectors.ViewModelBindings VIEW_MODELS = (component, handle, map) -> {
        // Fetched once per binding run and shared by all four constructor arguments; each view
        // model the supplier makes still gets new instances of them. The key is
        // search.viewmodel.SearchViewModel, and SearchProductTabInjections binds a different class
        // with the same simple name, so both can sit in one map.
        ApiService api = component.api(ApiService.class);
        map.put(SearchViewModel.class, () -> new SearchViewModel(
                new ProductHistoryRepository(api),
                new PigmentReviewProductValidateUseCase(api),
                new ProductGoodsPairUseCase(api),
                new ProductHistoryUseCase(api)));
    };
}
