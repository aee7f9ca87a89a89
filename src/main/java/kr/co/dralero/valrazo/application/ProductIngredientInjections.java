/*
 * Binds the ingredient section. Both fragment hooks are empty overrides, and VIEW_MODELS registers
 * the ingredient info and review product view models.
 */
package kr.co.dralero.valrazo.application;

import app.api.ApiService;
import ingredientusecase.GetIngredientInfoUseCase;
import kr.co.dralero.valrazo.domain.shopping.usecase.GetReviewProductUseCase;
import kr.co.dralero.valrazo.productdetail.view.review.ingredient.IngredientFragment;
import kr.co.dralero.valrazo.productdetail.view.review.ingredient.IngredientFragmentInjector;
import kr.co.dralero.valrazo.productdetail.view.review.ingredient.IngredientItemInjector;
import kr.co.dralero.valrazo.productdetail.view.review.ingredient.SubProductSelectSheet;
import kr.co.dralero.valrazo.productdetail.viewmodel.IngredientInfoViewModel;
import kr.co.dralero.valrazo.productdetail.viewmodel.ReviewProductViewModel;

/**
 * The product screen's ingredient section: IngredientFragment with its sub-product picker, the
 * product picked for the review/ingredient tab (ReviewProductViewModel) and the product's ingredient info.
 */
public final class ProductIngredientInjections {
    /**
     * Private, so the class only holds the bindings.
     */
    private ProductIngredientInjections() {
    }

    /** Neither fragment has injected fields. */
    public interface IngredientFragments extends FragmentInjections, IngredientFragmentInjector, IngredientItemInjector {
        @Override
        default void injectFragment(IngredientFragment fragment) {
        }

        /**
         * Despite its name, this hook receives the SubProductSelectSheet; it has nothing to set.
         */
        @Override
        default void injectItem(SubProductSelectSheet sheet) {
        }
    }

    /**
     * Each supplier builds its use case when it runs; only the ingredient info one needs the API.
     */
    public static final ActivityInjectors.ViewModelBindings VIEW_MODELS = (component, handle, map) -> {
        map.put(IngredientInfoViewModel.class, () -> new IngredientInfoViewModel(new GetIngredientInfoUseCase(component.api(ApiService.class))));
        // GetReviewProductUseCase takes no dependencies.
        map.put(ReviewProductViewModel.class, () -> new ReviewProductViewModel(new GetReviewProductUseCase()));
    };
}
