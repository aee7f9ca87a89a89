package kr.co.dralero.valrazo.application;

import android.content.Intent;

import app.api.ApiService;
import app.intent.ArrayListIntentFactory;
import kr.co.dralero.valrazo.domain.user.usecase.GetUserTokenUseCase;
import kr.co.dralero.valrazo.domain.user.usecase.GetUserUseCase2;
import kr.co.dralero.valrazo.presentation.util.IntentExtrasPutter;
import kr.co.dralero.valrazo.search.SRCHIngredientInsertActivity;
import kr.co.dralero.valrazo.search.SRCHIngredientInsertActivityInjector;
import kr.co.dralero.valrazo.search.SRCHIngredientInsertActivityMembersInjector;
import kr.co.dralero.valrazo.search.viewmodel.SearchSuggestionViewModel;
import user.UserRepositoryImpl;
import yj.IngredientRepository;

/**
 * The search part's ingredient suggestions (issue 8), which the ingredient dictionary's search box
 * (issue 15) shows as one types; the ingredient insert picker (job 20, SRCHIngredientInsertActivity,
 * opened by the search entrance's "search for ingredient") and the products by its ingredients (job 19).
 */
public final class SearchIngredientInjections {
    private SearchIngredientInjections() {
    }

    static IngredientRepository ingredientRepository(ActivityInjectors component) {
        return component.single(IngredientRepository.class, () -> new IngredientRepository(component.api(ApiService.class)));
    }

    static final String INGREDIENT_BASED_PRODUCTS = "kr.co.dralero.valrazo.search.view.SearchIngredientBasedProductsActivity";

    /** The picker's "검색": the products by the included and excluded ingredients, with the extras their screen reads. */
    static ArrayListIntentFactory ingredientBasedProductsIntent() {
        return (context, included, excluded, requestCode) -> {
            Intent intent = new Intent().setClassName(context, INGREDIENT_BASED_PRODUCTS);
            IntentExtrasPutter.put(intent, "includedIngredients", included);
            IntentExtrasPutter.put(intent, "excludedIngredients", excluded);
            return intent.putExtra("selectionRequest", requestCode);
        };
    }

    public interface SearchIngredientActivities extends ActivityInjections, SRCHIngredientInsertActivityInjector {

        @Override
        default void injectSRCHIngredientInsertActivity(SRCHIngredientInsertActivity activity) {
            ActivityInjectors c = component();
            SRCHIngredientInsertActivityMembersInjector.injectSearchIntentFactory(activity, ingredientBasedProductsIntent());
            SRCHIngredientInsertActivityMembersInjector.injectProfileUseCase(activity, new GetUserTokenUseCase(c.userRepository()));
            SRCHIngredientInsertActivityMembersInjector.injectUserUseCase(activity, new GetUserUseCase2(c.userRepository()));
            SRCHIngredientInsertActivityMembersInjector.injectIngredientRepository(activity, CatalogDictionaryInjections.ingredientRepository(c));
            SRCHIngredientInsertActivityMembersInjector.injectUserRepository(activity, (UserRepositoryImpl) c.userRepository());
        }
    }

    public static final ActivityInjectors.ViewModelBindings VIEW_MODELS = (component, handle, map) ->
            map.put(SearchSuggestionViewModel.class, () -> new SearchSuggestionViewModel(ingredientRepository(component)));
}
