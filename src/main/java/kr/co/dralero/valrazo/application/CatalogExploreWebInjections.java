package kr.co.dralero.valrazo.application;

import android.content.Intent;

import app.intent.OptionalExtrasIntentFactory;
import kr.co.dralero.valrazo.presentation.category.category_explore.view.CategoryExploreActivity;
import kr.co.dralero.valrazo.presentation.category.category_explore.viewmodel.CategoryExploreViewModel;
import kr.co.dralero.valrazo.presentation.view.ValraZoUnNestedWebView;
import kr.co.dralero.valrazo.presentation.view.ValraZoUnNestedWebViewInjector;
import kr.co.dralero.valrazo.presentation.view.ValraZoWebView;
import kr.co.dralero.valrazo.presentation.view.ValraZoWebViewInjector;

/**
 * Category explore from the web pages: the web views' createCategoryExploreIntent (the bridge's
 * goToProductExplore and the commerce page's category links), on top of what the deeplink part's web views get.
 */
public final class CatalogExploreWebInjections {
    private CatalogExploreWebInjections() {
    }

    /** Add to ActivityInjectors.ViewScope (its defaults take the place of the two it extends). */
    public interface CategoryExploreWebViews extends DeeplinkWebInjections.DeeplinkWebViews, DeeplinkInjections.DeeplinkViews {
        @Override
        default void injectValraZoWebView(ValraZoWebView view) {
            DeeplinkWebInjections.DeeplinkWebViews.super.injectValraZoWebView(view);
            ValraZoWebViewInjector.setCreateCategoryExploreIntent(view, categoryExploreIntent());
        }

        @Override
        default void injectValraZoUnNestedWebView(ValraZoUnNestedWebView view) {
            DeeplinkInjections.DeeplinkViews.super.injectValraZoUnNestedWebView(view);
            ValraZoUnNestedWebViewInjector.setCreateCategoryExploreIntent(view, categoryExploreIntent());
        }
    }

    /** CategoryExploreActivity for a category id, its product attribute, "purchasable" and benefit filter. */
    public static OptionalExtrasIntentFactory categoryExploreIntent() {
        return (context, categoryId, productAttributeId, purchasable, benefitFilter) -> {
            Intent intent = new Intent(context, CategoryExploreActivity.class)
                    .putExtra(CategoryExploreViewModel.EXTRA_CATEGORY_ID, categoryId)
                    .putExtra(CategoryExploreViewModel.EXTRA_PURCHASABLE, purchasable != null && purchasable)
                    .putExtra(CategoryExploreViewModel.EXTRA_BENEFIT_FILTER, benefitFilter);
            return productAttributeId == null ? intent
                    : intent.putExtra(CategoryExploreViewModel.EXTRA_PRODUCT_ATTRIBUTE_ID, productAttributeId.intValue());
        };
    }
}
