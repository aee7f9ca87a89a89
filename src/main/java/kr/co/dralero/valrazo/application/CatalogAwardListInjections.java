/*
 * Wires AwardProductListActivity's fields and its TabPosition view model. AwardListActivities
 * routes product taps and the rank-rule link through HomeInjections.appLink paths. It also hands
 * the activity repositories, where product lookups go straight to ApiService.getAwardCategories.
 * VIEW_MODELS registers a deferred TabPosition factory, and awardProductListIntent gives other
 * screens the activity's own IntentFactory.
 */
package kr.co.dralero.valrazo.application;

import android.net.Uri;

import app.api.ApiService;
import kr.co.dralero.valrazo.data.category.repo.CategoryRepository;
import kr.co.dralero.valrazo.data.product.repo.ProductRepository;
import kr.co.dralero.valrazo.presentation.award.view.AwardListInjector;
import kr.co.dralero.valrazo.presentation.award.view.AwardProductListActivity;
import kr.co.dralero.valrazo.presentation.award.viewmodel.TabPosition;
import navigation.AwardIntentFactory;

/**
 * The award product list: AwardProductListActivity, opened through {@link #awardProductListIntent()}
 * (the product page's award sheet); its category popup lists the award's categories.
 */
public final class CatalogAwardListInjections {
    private CatalogAwardListInjections() {
    }

    public interface AwardListActivities extends ActivityInjections, AwardListInjector {

        @Override
        default void injectAwardProductListActivity(AwardProductListActivity activity) {
            // One ApiService lookup serves the repository method reference below.
            ApiService api = component().api(ApiService.class);
            activity.createProductDetailIntent = (context, productId) -> HomeInjections.appLink(context, "product?id=" + productId);
            // Uri.encode escapes reserved characters, so a url such as "a?b=1&c=2" becomes
            // "a%3Fb%3D1%26c%3D2". Without it, its '&' and '=' would split into extra query
            // parameters of the web_view link.
            activity.createProductRankRuleIntent = (context, url, title) ->
                    HomeInjections.appLink(context, "web_view?url=" + Uri.encode(url) + "&title=" + Uri.encode(title));
            // The cast makes the method reference implement ProductRepository, so that interface's
            // single abstract method must match getAwardCategories' signature.
            activity.productRepository = (ProductRepository) api::getAwardCategories;
            // An anonymous subtype with no overrides, so every call uses CategoryRepository's own
            // default behaviour.
            activity.categoryRepository = new CategoryRepository() {
            };
        }
    }

    public static final ActivityInjectors.ViewModelBindings VIEW_MODELS = (component, handle, map) ->
            map.put(TabPosition.class, () -> new TabPosition(component.api(ApiService.class)));

    /** Opens an award's product list (for the screens that link to it). */
    public static AwardIntentFactory awardProductListIntent() {
        // Each call returns a new factory instance rather than a shared one.
        return new AwardProductListActivity.IntentFactory();
    }
}
