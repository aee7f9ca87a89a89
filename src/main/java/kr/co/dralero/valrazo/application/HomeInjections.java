package kr.co.dralero.valrazo.application;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.api.ApiService;
import app.api.CommerceApi;
import app.intent.CartIntentFactory;
import app.intent.CategoryRepository;
import app.intent.ProductIntentFactory2;
import kr.co.dralero.valrazo.domain.home.usecase.GetStatusLandingUseCase;
import kr.co.dralero.valrazo.domain.user.usecase.GetUserTokenUseCase;
import kr.co.dralero.valrazo.main.viewmodel.HomeSubTabViewModel;
import kr.co.dralero.valrazo.presentation.home.data.SearchKeywordRepository;
import kr.co.dralero.valrazo.presentation.home.view.BottomHomeFragment;
import kr.co.dralero.valrazo.presentation.home.view.BottomHomeFragmentInjector;
import kr.co.dralero.valrazo.presentation.home.viewmodel.AppBarViewModel;
import kr.co.dralero.valrazo.presentation.home.viewmodel.HomeActionBarViewModel;
import kr.co.dralero.valrazo.presentation.home.viewmodel.SearchTopBarViewModel;
import kr.co.dralero.valrazo.presentation.mypage.mypage.MyNewsActivity;
import th.NoticeConfirmTime;
import user.UserRepository;

/**
 * The home part's injections: the home tab shell and its sub-tab pages, the home feed's
 * sections, the first-purchase deal and the home sample section.
 */
public final class HomeInjections {
    private HomeInjections() {
    }

    /** The home tab's fragments. */
    public interface HomeFragments extends FragmentInjections, BottomHomeFragmentInjector {

        @Override
        default void injectBottomHomeFragment(BottomHomeFragment fragment) {
            // The tab shell has no injected fields: its view models come from the factory below.
        }
    }

    /** The view models of the home part. */
    public static final ActivityInjectors.ViewModelBindings VIEW_MODELS = (component, handle, map) -> {
        map.put(HomeSubTabViewModel.class, () -> new HomeSubTabViewModel(component.api(ApiService.class), component.api(CommerceApi.class)));
        // The tabs' top bar (activity-scoped): the new-notice mark, the cart count and the ways to both.
        map.put(HomeActionBarViewModel.class, () -> new HomeActionBarViewModel(
                new GetStatusLandingUseCase(component.api(ApiService.class)),
                new NoticeConfirmTime(component.preferences()),
                () -> component.api(ApiService.class).getCartCount(),
                new MyNewsActivity.MyNewsIntentFactory(),
                cartIntent(component)::createIntent));
        map.put(SearchTopBarViewModel.class, () -> new SearchTopBarViewModel(
                new GetUserTokenUseCase(userRepository(component)),
                new SearchKeywordRepository(component.api(ApiService.class), component.ioDispatcher()),
                searchEntranceIntent(component),
                productIntent(component)));
        map.put(AppBarViewModel.class, AppBarViewModel::new);
    };

    static UserRepository userRepository(ActivityInjectors component) {
        return component.userRepository();
    }

    /**
     * The cart screen's intent: the shopping part's factory when it has put one in the component,
     * else the app's own link valrazo://cart (routed by DeepLinkRouter).
     */
    static CartIntentFactory cartIntent(ActivityInjectors component) {
        return component.single(CartIntentFactory.class, () -> context -> appLink(context, "cart"));
    }

    /** The search entrance's intent: the search part's factory when it is in the component, else valrazo://product_search. */
    static CategoryRepository searchEntranceIntent(ActivityInjectors component) {
        return component.single(CategoryRepository.class, () -> (context, showKeyboard) -> appLink(context, "product_search"));
    }

    /** The product screen's intent: the product part's factory when it is in the component, else valrazo://product?id=. */
    static ProductIntentFactory2 productIntent(ActivityInjectors component) {
        return component.single(ProductIntentFactory2.class, () -> new ProductIntentFactory2() {
            @Override
            public Intent newIntent(Context context, int productId, Integer id, String openSource, boolean isFirebaseDynamicLink) {
                return appLink(context, "product?id=" + productId);
            }

            @Override
            public Intent newIntentForCode(Context context, int productCode, String openSource, boolean isFirebaseDynamicLink) {
                return appLink(context, "product?code=" + productCode);
            }

            @Override
            public Intent newIntentForName(Context context, String productName, Integer brandId, String openSource, boolean isFirebaseDynamicLink) {
                return appLink(context, "product?name=" + Uri.encode(productName));
            }
        });
    }

    /** An intent that opens the app's own link valrazo://{@code path} inside the app. */
    static Intent appLink(Context context, String path) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("valrazo://" + path)).setPackage(context.getPackageName());
    }
}
