/*
 * Holds brand search's injections and the brand-page intent factory other injection classes reuse.
 * brandIntent keeps one BrandIntentFactory under its class key through the component.
 * BrandSearchActivity gets that factory to open BrandActivity with the brand id as extra.
 * VIEW_MODELS builds SearchBrandsViewModel on a SearchBrandsUseCase kept the same way under its
 * own class key.
 */
package kr.co.dralero.valrazo.application;

import android.content.Context;
import android.content.Intent;

import app.api.ApiService;
import app.intent.IdIntentFactoryM;
import kr.co.dralero.valrazo.domain.search.usecase.SearchBrandsUseCase;
import kr.co.dralero.valrazo.presentation.brand.view.BrandActivity;
import kr.co.dralero.valrazo.search.BrandSearchActivity;
import kr.co.dralero.valrazo.search.BrandSearchActivityInjector;
import kr.co.dralero.valrazo.search.BrandSearchActivityMembersInjector;
import kr.co.dralero.valrazo.search.viewmodel.SearchBrandsViewModel;

/**
 * The catalogue part's injections (ingredients, rankings, categories, awards, brands):
 * brand search and the brand page it opens.
 */
public final class CatalogInjections {
    private CatalogInjections() {
    }

    /** createBrandIntent: the brand page of a brand id. */
    static final class BrandIntentFactory implements IdIntentFactoryM {
        /**
         * Any int is passed through unchanged; this factory does not check the id.
         */
        @Override
        public Intent createIntent(Context context, int id) {
            // The extra key is the literal "brand_id", so BrandActivity must read that exact key.
            return new Intent(context, BrandActivity.class).putExtra("brand_id", id);
        }
    }

    /**
     * Package-private and shared, so brand search and the brand deep-link router use whatever
     * instance c.single keeps under BrandIntentFactory.class.
     */
    static IdIntentFactoryM brandIntent(ActivityInjectors c) {
        return c.single(BrandIntentFactory.class, BrandIntentFactory::new);
    }

    /** The part's activities. */
    public interface CatalogActivities extends ActivityInjections, BrandSearchActivityInjector {

        @Override
        default void injectBrandSearchActivity(BrandSearchActivity activity) {
            // Brand rows in the search results open the brand page through this factory.
            BrandSearchActivityMembersInjector.injectCreateBrandIntent(activity, brandIntent(component()));
        }
    }

    /** The part's view models. */
    public static final ActivityInjectors.ViewModelBindings VIEW_MODELS = (component, handle, map) ->
            map.put(SearchBrandsViewModel.class, () -> new SearchBrandsViewModel(
                    component.single(SearchBrandsUseCase.class, () -> new SearchBrandsUseCase(component.api(ApiService.class)))));
}
