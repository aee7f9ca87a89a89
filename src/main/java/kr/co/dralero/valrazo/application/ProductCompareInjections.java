/*
 * Builds the product compare screen. compareIntent turns a link's repeated id parameters into
 * placeholder compare models, and the activity injection supplies two factories. VIEW_MODELS
 * assembles IngredientDetailViewModel from a compare repository and an ingredient-info use case
 * over the component's ApiService.
 */
package kr.co.dralero.valrazo.application;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiService;
import app.model.CompareProductModel;
import ingredientusecase.GetIngredientInfoUseCase;
import kr.co.dralero.valrazo.presentation.mypage.mypage.FAQActivity;
import kr.co.dralero.valrazo.search.view.ProductCompareDetailActivity;
import kr.co.dralero.valrazo.search.view.ProductCompareDetailActivityInjector;
import kr.co.dralero.valrazo.search.view.ProductCompareDetailActivityMembersInjector;
import kr.co.dralero.valrazo.search.viewmodel.IngredientDetailViewModel;
import kr.co.dralero.valrazo.search.viewmodel.SearchViewModelFactory;
import kr.co.dralero.valrazo.search.viewmodel.SearchViewModelInjector;
import repository.CompareProductRepository;

/**
 * The side-by-side compare of cosmetics: valrazo://product_compare?type=1&id=..&id=.. (through
 * FoodCompareInjections' compare link) opens ProductCompareDetailActivity with its IngredientDetailViewModel.
 */
public final class ProductCompareInjections {
    private ProductCompareInjections() {
    }

    /** The compare screen of the link's product ids. */
    static android.content.Intent compareIntent(Context context, Uri uri) {
        // Each id becomes one model, in link order; a link with no id parameter gives an empty
        // list, and the type parameter is not read here.
        List<CompareProductModel> products = new ArrayList<>();
        for (String id : uri.getQueryParameters("id")) {
            // The parsed id fills both of the first two constructor arguments, with zero, nulls
            // and an empty list for the rest. A link ?id=12&id=34 yields models (12, 12, ...) and
            // (34, 34, ...), and a non-numeric id throws NumberFormatException.
            products.add(new CompareProductModel(Integer.parseInt(id), Integer.parseInt(id), 0, null, null, null, new ArrayList<>()));
        }
        return new ProductCompareDetailActivity.CompareIntentFactory().newIntent(context, products);
    }

    public interface ProductCompareActivities extends ActivityInjections, ProductCompareDetailActivityInjector {
        @Override
        default void inject(ProductCompareDetailActivity activity) {
            ActivityInjectors c = component();
            ProductCompareDetailActivityMembersInjector.injectTracker(activity, HomeInjections.productIntent(c));
            ProductCompareDetailActivityMembersInjector.injectRepository(activity,
                    context -> new Intent(context, FAQActivity.class));
        }
    }

    public static final ActivityInjectors.ViewModelBindings VIEW_MODELS = (c, handle, map) ->
            map.put(IngredientDetailViewModel.class, () -> {
                // The view model comes from SearchViewModelFactory and only then gets its product
                // detail factory set, so the setter call has to stay between create and the
                // return.
                IngredientDetailViewModel vm = SearchViewModelFactory.create(new CompareProductRepository(c.api(ApiService.class)),
                        new GetIngredientInfoUseCase(c.api(ApiService.class)));
                SearchViewModelInjector.setProductDetailIntentFactory(vm, HomeInjections.productIntent(c));
                return vm;
            });
}
