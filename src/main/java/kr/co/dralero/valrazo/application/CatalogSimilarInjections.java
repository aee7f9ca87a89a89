/*
 * Wires the similar-ingredient product finder. SimilarIngredientActivities gives the products
 * activity a product-screen intent factory and the component's Braze event tracker. VIEW_MODELS
 * builds SimilarIngredientProductViewModel on a fresh GetSimilarIngredientProductUseCase over
 * ApiService. ROUTER installs two router factories: one for the products screen, keyed by a
 * numeric id and an encrypted product id, and one for the entrance screen, which carries no
 * extras.
 */
package kr.co.dralero.valrazo.application;

import android.content.Intent;

import app.api.ApiService;
import kr.co.dralero.valrazo.ingredient.view.SimilarIngredientEntranceActivity;
import kr.co.dralero.valrazo.ingredient.view.SimilarIngredientProductsActivity;
import kr.co.dralero.valrazo.ingredient.view.SimilarIngredientProductsActivityFieldInjector;
import kr.co.dralero.valrazo.ingredient.view.SimilarIngredientProductsActivityInjector;
import kr.co.dralero.valrazo.presentation.ingredient.viewmodel.SimilarIngredientProductViewModel;
import usecase.GetSimilarIngredientProductUseCase;

/**
 * The similar-ingredient product finder: valrazo.link://similar_ingredient_products?id=
 * opens the products like that one; without an id, the finder's entrance.
 */
public final class CatalogSimilarInjections {
    private CatalogSimilarInjections() {
    }

    public interface SimilarIngredientActivities extends ActivityInjections, SimilarIngredientProductsActivityInjector {

        @Override
        default void injectSimilarIngredientProductsActivity(SimilarIngredientProductsActivity activity) {
            // Product taps in the similar-products list open the product screen through this
            // factory.
            SimilarIngredientProductsActivityFieldInjector.injectIntentFactory(activity, HomeInjections.productIntent(component()));
            // The tracker comes from the component, so events go through the app-wide tracker
            // instead of one made here.
            SimilarIngredientProductsActivityFieldInjector.injectBrazeEventTracker(activity, component().brazeEventTracker());
        }
    }

    public static final ActivityInjectors.ViewModelBindings VIEW_MODELS = (component, handle, map) ->
            map.put(SimilarIngredientProductViewModel.class, () -> new SimilarIngredientProductViewModel(
                    new GetSimilarIngredientProductUseCase(component.api(ApiService.class))));

    public static final ActivityInjectors.RouterBindings ROUTER = (c, router, policies) -> {
        // The router supplies a nullable numeric id and an encrypted id; the intent is built from
        // them below.
        router.setSimilarIngredientProductsIntent((context, id, encryptedProductId) -> {
            Intent intent = new Intent(context, SimilarIngredientProductsActivity.class)
                    .putExtra(SimilarIngredientProductsActivity.EXTRA_ENCRYPTED_PRODUCT_ID, encryptedProductId);
            // The encrypted id is always written, but the numeric id only when non-null. id 42
            // gives both extras; a null id leaves only the encrypted one.
            return id == null ? intent : intent.putExtra(SimilarIngredientProductsActivity.EXTRA_PRODUCT_ID, id.intValue());
        });
        // The entrance intent carries no extras; it is the finder's starting screen when there is
        // no product id.
        router.setCreateSimilarIngredientEntranceIntent(context ->
                new Intent(context, SimilarIngredientEntranceActivity.class));
    };
}
