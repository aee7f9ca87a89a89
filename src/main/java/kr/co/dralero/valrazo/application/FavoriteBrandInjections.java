package kr.co.dralero.valrazo.application;

import app.api.ApiService;
import kr.co.dralero.valrazo.presentation.mypage.favorite.view.FavoriteBrandActivity;
import kr.co.dralero.valrazo.presentation.mypage.favorite.view.FavoriteBrandActivityComponent;
import kr.co.dralero.valrazo.presentation.mypage.favorite.view.FavoriteBrandActivityMembersInjector;
import kr.co.dralero.valrazo.presentation.mypage.favorite.viewmodel.FavoriteBrandViewModel;

/**
 * The my-page part's favourite brands: FavoriteBrandActivity, opened from the MY tab.
 */
public final class FavoriteBrandInjections {
    private FavoriteBrandInjections() {
    }

    /** The favourite-brand screen; a row opens the brand screen. */
    public interface FavoriteBrandActivities extends ActivityInjections, FavoriteBrandActivityComponent {

        @Override
        default void injectBrandActivity(FavoriteBrandActivity a) {
            FavoriteBrandActivityMembersInjector.injectActivityDependency(a, CatalogInjections.brandIntent(component()));
        }
    }

    /** The favourite-brand screen's view model. */
    public interface FavoriteBrandViewModels {
        ActivityInjectors.ViewModelBindings VIEW_MODELS = (c, handle, map) ->
                map.put(FavoriteBrandViewModel.class, () -> new FavoriteBrandViewModel(c.api(ApiService.class), c.userRepository()));
    }
}
