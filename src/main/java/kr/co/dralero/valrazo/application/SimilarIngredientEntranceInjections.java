package kr.co.dralero.valrazo.application;

import app.api.ApiService;
import kr.co.dralero.valrazo.ingredient.view.SimilarIngredientEntranceActivity;
import kr.co.dralero.valrazo.ingredient.view.SimilarIngredientEntranceActivityFieldInjector;
import kr.co.dralero.valrazo.ingredient.view.SimilarIngredientEntranceActivityInjector;
import kr.co.dralero.valrazo.presentation.ingredient.viewmodel.SimilarIngredientHintViewModel;
import usecase.GetSimilarIngredientHintSectionUseCase;

/**
 * The similar-ingredient finder's entrance (without an id): valrazo.link://similar_ingredient_products
 * shows sections of products to start from (products/similar-ingredient-hints); a product opens the products like it, through
 * the router's similarIngredientProductsIntent. The router opens the entrance (CatalogSimilarInjections.ROUTER).
 */
public final class SimilarIngredientEntranceInjections {
    private SimilarIngredientEntranceInjections() {
    }

    public interface SimilarIngredientEntranceActivities extends ActivityInjections, SimilarIngredientEntranceActivityInjector {

        @Override
        default void injectSimilarIngredientEntranceActivity(SimilarIngredientEntranceActivity activity) {
            SimilarIngredientEntranceActivityFieldInjector.injectDependency(activity,
                    component().deepLinkRouter().getSimilarIngredientProductsIntent());
        }
    }

    public static final ActivityInjectors.ViewModelBindings VIEW_MODELS = (component, handle, map) ->
            map.put(SimilarIngredientHintViewModel.class, () -> new SimilarIngredientHintViewModel(
                    new GetSimilarIngredientHintSectionUseCase(component.api(ApiService.class))));
}
