/*
 * Routes the compare deep link and wires the food compare screen. ROUTER installs COMPARE_INTENT
 * in the link router. COMPARE_INTENT sends type 1 links to the cosmetics compare screen and type 2
 * links to FoodCompareActivity with the parsed ids. The activity gets the brand and product intent
 * factories and the Braze tracker from component(), and its sheet gets nothing. VIEW_MODELS binds
 * CompareViewModel over the ApiService.
 */
package kr.co.dralero.valrazo.application;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiService;
import app.intent.ShareIntentFactory2;
import kr.co.dralero.valrazo.presentation.inner_beauty.compare.view.CheckColorCosmeticsIntentFactory;
import kr.co.dralero.valrazo.presentation.inner_beauty.compare.view.FoodCompareActivity;
import kr.co.dralero.valrazo.presentation.inner_beauty.compare.view.FoodCompareFieldInjectors;
import kr.co.dralero.valrazo.presentation.inner_beauty.compare.view.FoodCompareInjector;
import kr.co.dralero.valrazo.presentation.inner_beauty.compare.view.FoodCompareSheetInjector;
import kr.co.dralero.valrazo.presentation.inner_beauty.compare.viewmodel.CompareViewModel;
import kr.co.dralero.valrazo.presentation.link.LinkInjectHelper;
import tab.TabType;

/**
 * The food compare screen: valrazo://product_compare?type=2&id=..&id=.. (the product screen's
 * compare button on foods) opens FoodCompareActivity; its ingredient sheet.
 */
public final class FoodCompareInjections {
    private FoodCompareInjections() {
    }

    public interface FoodCompareActivities extends ActivityInjections, FoodCompareInjector {
        @Override
        default void inject(FoodCompareActivity activity) {
            // One component() read, so all three fields come from the same component.
            ActivityInjectors c = component();
            FoodCompareFieldInjectors.injectFirstDependency(activity, CatalogInjections.brandIntent(c));
            FoodCompareFieldInjectors.injectSecondDependency(activity, HomeInjections.productIntent(c));
            FoodCompareFieldInjectors.injectBrazeManager(activity, c.brazeEventTracker());
        }
    }

    public interface FoodCompareFragments extends FragmentInjections, FoodCompareSheetInjector {
        /** The ingredient sheet has no injected fields. */
        @Override
        default void inject(CheckColorCosmeticsIntentFactory sheet) {
        }
    }

    /**
     * The router's compare link: type 1 (cosmetics) opens the product compare screen, type 2 (foods) the food compare
     * screen, with the ids; another type takes the router's IllegalStateException path, which starts home.
     */
    static final ShareIntentFactory2 COMPARE_INTENT = new ShareIntentFactory2() {
        @Override
        public Intent createFromUri(Context context, Uri uri) {
            // Comparing with the constant on the left means a link with no type parameter (null)
            // matches neither 1 nor 2 and reaches the exception below.
            if ("1".equals(uri.getQueryParameter("type"))) {
                return ProductCompareInjections.compareIntent(context, uri);
            }
            if (!"2".equals(uri.getQueryParameter("type"))) {
                throw new IllegalStateException("no compare screen for " + uri);
            }
            // Each repeated id parameter becomes one entry, in link order: ...&type=2&id=12&id=34
            // gives [12, 34]. A non-numeric id makes Integer.parseInt throw NumberFormatException,
            // and a link with no id yields an empty list.
            List<Integer> ids = new ArrayList<>();
            for (String id : uri.getQueryParameters("id")) {
                ids.add(Integer.parseInt(id));
            }
            return new FoodCompareActivity.IntentFactory().createIntent(context, ids);
        }

        /** Nothing in the app calls it. */
        @Override
        public Intent createWithItems(Context context, TabType currentTab, List items) {
            throw new UnsupportedOperationException("createWithItems");
        }
    };

    /**
     * Registers COMPARE_INTENT as the router's product-compare factory, so both compare types
     * reach the router through this one object.
     */
    public static final ActivityInjectors.RouterBindings ROUTER = (c, router, policies) ->
            LinkInjectHelper.setCreateProductCompareIntent(router, COMPARE_INTENT);

    /**
     * The supplier builds a new CompareViewModel over the ApiService only when the factory is
     * asked for that class.
     */
    public static final ActivityInjectors.ViewModelBindings VIEW_MODELS = (component, handle, map) ->
            map.put(CompareViewModel.class, () -> new CompareViewModel(component.api(ApiService.class)));
}
