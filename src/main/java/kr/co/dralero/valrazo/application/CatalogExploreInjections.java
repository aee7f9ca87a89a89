/*
 * Wires category explore. CategoryExploreActivities gives the activity the product-screen and
 * search-entrance intent factories. VIEW_MODELS passes both ApiService and the saved-state handle
 * to CategoryExploreViewModel, so it can read the extras set here. ROUTER installs the router's
 * createCategoryExploreIntent, which turns a category id, an optional product attribute, a
 * nullable purchasable flag and a benefit filter into a CategoryExploreActivity intent.
 */
package kr.co.dralero.valrazo.application;

import android.content.Intent;

import app.api.ApiService;
import kr.co.dralero.valrazo.presentation.category.category_explore.view.CategoryExploreActivity;
import kr.co.dralero.valrazo.presentation.category.category_explore.view.CategoryExploreInjector;
import kr.co.dralero.valrazo.presentation.category.category_explore.viewmodel.CategoryExploreViewModel;

/**
 * Category explore: valrazo://category_explore?category_id=&product_attribute_id= and
 * valrazo://product_explore?second_category=&third_category= (DeepLinkRouter.createCategoryExploreIntent) open
 * CategoryExploreActivity: a category's sub-categories as tabs, each with its attributes and products.
 */
public final class CatalogExploreInjections {
    private CatalogExploreInjections() {
    }

    public interface CategoryExploreActivities extends ActivityInjections, CategoryExploreInjector {

        @Override
        default void injectCategoryExploreActivity(CategoryExploreActivity activity) {
            // Both factories come from HomeInjections, so they are the same kinds other screens
            // use for product and search navigation.
            activity.productIntent = HomeInjections.productIntent(component());
            activity.searchEntranceIntent = HomeInjections.searchEntranceIntent(component());
        }
    }

    /**
     * The handle is the activity's saved-state handle. It is the view model's way to the intent
     * extras keyed by the EXTRA_ constants below.
     */
    public static final ActivityInjectors.ViewModelBindings VIEW_MODELS = (component, handle, map) ->
            map.put(CategoryExploreViewModel.class, () -> new CategoryExploreViewModel(component.api(ApiService.class), handle));

    public static final ActivityInjectors.RouterBindings ROUTER = (c, router, policies) ->
            router.setCreateCategoryExploreIntent((context, categoryId, productAttributeId, purchasable, benefitFilter) -> {
                // A null purchasable is stored as false, so the boolean extra is always present:
                // null gives false, TRUE gives true.
                Intent intent = new Intent(context, CategoryExploreActivity.class)
                        .putExtra(CategoryExploreViewModel.EXTRA_CATEGORY_ID, categoryId)
                        .putExtra(CategoryExploreViewModel.EXTRA_PURCHASABLE, purchasable != null && purchasable)
                        .putExtra(CategoryExploreViewModel.EXTRA_BENEFIT_FILTER, benefitFilter);
                // The attribute extra is written only when an id is given, unboxed to int. For
                // example, (5, null, …) carries no attribute key, while (5, 12, …) carries
                // EXTRA_PRODUCT_ATTRIBUTE_ID = 12.
                return productAttributeId == null ? intent
                        : intent.putExtra(CategoryExploreViewModel.EXTRA_PRODUCT_ATTRIBUTE_ID, productAttributeId.intValue());
            });
}
