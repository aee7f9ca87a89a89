package kr.co.dralero.valrazo.application;

import app.api.ApiService;
import kr.co.dralero.valrazo.search.viewmodel.SearchSuggestionViewModel;
import yj.IngredientRepository;

/**
 * The search part's ingredient suggestions (issue 8), which the ingredient dictionary's search box
 * (issue 15) shows as one types.
 */
public final class SearchIngredientInjections {
    private SearchIngredientInjections() {
    }

    static IngredientRepository ingredientRepository(ActivityInjectors component) {
        return component.single(IngredientRepository.class, () -> new IngredientRepository(component.api(ApiService.class)));
    }

    public static final ActivityInjectors.ViewModelBindings VIEW_MODELS = (component, handle, map) ->
            map.put(SearchSuggestionViewModel.class, () -> new SearchSuggestionViewModel(ingredientRepository(component)));
}
