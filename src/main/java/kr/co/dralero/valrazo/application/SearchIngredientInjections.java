/*
 * Wires the ingredient search screens: the insert picker, the products found by ingredient, and
 * the folder ingredient filter. Each gets intent factories, user use cases and repositories from
 * the component. VIEW_MODELS binds the suggestion and ingredient-products view models.
 * Repositories come through component.single or through the helpers of CatalogDictionaryInjections
 * and ProductRequestInjections, so these screens use whatever the component returns for those
 * keys.
 */
package kr.co.dralero.valrazo.application;

import android.content.Intent;

import app.api.ApiService;
import kr.co.dralero.valrazo.domain.user.usecase.GetUserTokenUseCase;
import kr.co.dralero.valrazo.domain.user.usecase.GetSignedInUserUseCase;
import kr.co.dralero.valrazo.presentation.search.view.SearchBottomSheetHost;
import kr.co.dralero.valrazo.presentation.search.view.SearchBottomSheetInjector;
import kr.co.dralero.valrazo.search.IngredientFilterActivity;
import kr.co.dralero.valrazo.search.IngredientFilterActivityInjector;
import kr.co.dralero.valrazo.search.IngredientFilterActivityMembersInjector;
import kr.co.dralero.valrazo.search.SRCHIngredientInsertActivity;
import kr.co.dralero.valrazo.search.SRCHIngredientInsertActivityInjector;
import kr.co.dralero.valrazo.search.SRCHIngredientInsertActivityMembersInjector;
import kr.co.dralero.valrazo.search.view.SearchIngredientBasedProductsActivity;
import kr.co.dralero.valrazo.search.view.SearchIngredientBasedProductsActivityInjector;
import kr.co.dralero.valrazo.search.view.SearchIngredientBasedProductsActivityMembersInjector;
import kr.co.dralero.valrazo.search.viewmodel.IngredientProductsViewModel;
import kr.co.dralero.valrazo.search.viewmodel.SearchSuggestionViewModel;
import store.IngredientFilterStore;
import user.UserRepositoryImpl;
import yj.IngredientRepository;

/**
 * The search part's ingredient suggestions, which the ingredient dictionary's search box
 * shows as one types; the ingredient insert picker (SRCHIngredientInsertActivity,
 * opened by the search entrance's "search for ingredient") and the products by its ingredients.
 */
public final class SearchIngredientInjections {
    private SearchIngredientInjections() {
    }

    /**
     * In this class only the suggestion view model binding calls this helper. The activities take
     * CatalogDictionaryInjections.ingredientRepository instead.
     */
    static IngredientRepository ingredientRepository(ActivityInjectors component) {
        return component.single(IngredientRepository.class, () -> new IngredientRepository(component.api(ApiService.class)));
    }

    public interface SearchIngredientActivities extends ActivityInjections, SRCHIngredientInsertActivityInjector,
            SearchIngredientBasedProductsActivityInjector, IngredientFilterActivityInjector {

        @Override
        default void injectSRCHIngredientInsertActivity(SRCHIngredientInsertActivity activity) {
            ActivityInjectors c = component();
            // A new IngredientSearchIntentFactory is made on each injection and opens the
            // ingredient-based products screen from the picker.
            SRCHIngredientInsertActivityMembersInjector.injectSearchIntentFactory(activity,
                    new SearchIngredientBasedProductsActivity.IngredientSearchIntentFactory());
            // Both user use cases wrap the same component user repository: this one reads the
            // token, the next one the signed-in user.
            SRCHIngredientInsertActivityMembersInjector.injectProfileUseCase(activity, new GetUserTokenUseCase(c.userRepository()));
            SRCHIngredientInsertActivityMembersInjector.injectUserUseCase(activity, new GetSignedInUserUseCase(c.userRepository()));
            SRCHIngredientInsertActivityMembersInjector.injectIngredientRepository(activity, CatalogDictionaryInjections.ingredientRepository(c));
            // The cast needs the component's user repository to be a UserRepositoryImpl. Any other
            // implementation throws ClassCastException when the picker is injected.
            SRCHIngredientInsertActivityMembersInjector.injectUserRepository(activity, (UserRepositoryImpl) c.userRepository());
        }

        @Override
        default void inject(SearchIngredientBasedProductsActivity activity) {
            ActivityInjectors c = component();
            // The category field and the product field both get what
            // ProductRequestInjections.repository returns for this component.
            SearchIngredientBasedProductsActivityMembersInjector.injectCategoryRepository(activity, ProductRequestInjections.repository(c));
            SearchIngredientBasedProductsActivityMembersInjector.injectProductRepository(activity, ProductRequestInjections.repository(c));
            SearchIngredientBasedProductsActivityMembersInjector.injectTracker(activity, HomeInjections.productIntent(c));
            // The navigator opens the insert picker with a plain explicit intent, the same intent
            // the search entrance builds.
            SearchIngredientBasedProductsActivityMembersInjector.injectNavigator(activity,
                    context -> new Intent(context, SRCHIngredientInsertActivity.class));
            // The Braze event tracker and the user DAO come straight from the component.
            SearchIngredientBasedProductsActivityMembersInjector.injectBrazeTracker(activity, c.brazeEventTracker());
            SearchIngredientBasedProductsActivityMembersInjector.injectPreferences(activity, c.userDao());
        }

        /** The folder ingredients picker (FolderSelectPopup's "성분 목록 불러오기"). */
        @Override
        default void injectIngredientFilterActivity(IngredientFilterActivity activity) {
            ActivityInjectors c = component();
            IngredientFilterActivityMembersInjector.injectUserUseCase(activity, new GetUserTokenUseCase(c.userRepository()));
            // The filter store comes through component.single under IngredientFilterStore.class;
            // its supplier builds one over the component's ApiService.
            IngredientFilterActivityMembersInjector.injectIngredientFilterStore(activity,
                    c.single(IngredientFilterStore.class, () -> new IngredientFilterStore(c.api(ApiService.class))));
            IngredientFilterActivityMembersInjector.injectIngredientRepository(activity, CatalogDictionaryInjections.ingredientRepository(c));
        }
    }

    /** The products' order sheet has nothing to inject. */
    public interface SearchIngredientFragments extends FragmentInjections, SearchBottomSheetInjector {

        @Override
        default void injectBottomSheet(SearchBottomSheetHost host) {
        }
    }

    /**
     * The suggestion view model uses this class's ingredient repository helper. The ingredient
     * products view model fetches the ApiService only when its supplier runs.
     */
    public static final ActivityInjectors.ViewModelBindings VIEW_MODELS = (component, handle, map) -> {
        // This SearchSuggestionViewModel is the one in the search.viewmodel package.
        // SearchSuggestionInjections binds another class of the same name from
        // presentation.search.viewmodel, so the two map keys differ.
        map.put(SearchSuggestionViewModel.class, () -> new SearchSuggestionViewModel(ingredientRepository(component)));
        map.put(IngredientProductsViewModel.class, () -> new IngredientProductsViewModel(component.api(ApiService.class)));
    };
}
