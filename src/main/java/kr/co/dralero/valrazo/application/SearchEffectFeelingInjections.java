package kr.co.dralero.valrazo.application;

import app.api.ApiService;
import app.intent.StringPairIntentFactoryB;
import kr.co.dralero.valrazo.presentation.search.view.EffectFeelingRecommendFieldInjector;
import kr.co.dralero.valrazo.presentation.search.view.EffectFeelingRecommendInjector;
import kr.co.dralero.valrazo.presentation.search.view.EffectFeelingRecommendProductActivity;
import kr.co.dralero.valrazo.presentation.search.viewmodel.EffectFeelingRecommendViewModel;

/**
 * Products recommended for an effect/feeling keyword: EffectFeelingRecommendProductActivity, which
 * the search result's "All" tab opens through its intent factory (the tab's effectFeelingRecommendProductIntent),
 * and its view model.
 */
public final class SearchEffectFeelingInjections {
    private SearchEffectFeelingInjections() {
    }

    /** The factory the "All" tab is given (TextSearchResultAllFragmentMembersInjector.injectViewModelFactory). */
    public static StringPairIntentFactoryB effectFeelingRecommendProductIntent() {
        return new EffectFeelingRecommendProductActivity.IntentFactory();
    }

    public interface EffectFeelingActivities extends ActivityInjections, EffectFeelingRecommendInjector {
        @Override
        default void inject(EffectFeelingRecommendProductActivity activity) {
            EffectFeelingRecommendFieldInjector.injectProductField(activity, HomeInjections.productIntent(component()));
        }
    }

    public static final ActivityInjectors.ViewModelBindings VIEW_MODELS = (c, handle, map) ->
            map.put(EffectFeelingRecommendViewModel.class, () -> new EffectFeelingRecommendViewModel(c.api(ApiService.class)));
}
