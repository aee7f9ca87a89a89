/*
 * Wires the shopping tab fragment, its home fragment and two view models. The home fragment's
 * inject builds lambdas that turn a goods id or a shelf item into an intent through HomeInjections
 * and HomeShelfInjections, then hands them, the router, a link bundle mapper and the user DAO to
 * the generated field injector. Each view-model provider builds its repositories and use cases
 * fresh and starts loading before it returns, so a screen gets a model that is already fetching.
 */
package kr.co.dralero.valrazo.application;

import java.util.Collections;

import app.api.ApiService;
import app.api.CommerceApi;
import home.HomeRepository;
import jg.ShoppingHomeRepository;
import kr.co.dralero.valrazo.data.shopping.repo.ShoppingRepositoryImpl;
import kotlinx.coroutines.flow.FlowKt;
import kr.co.dralero.valrazo.domain.home.usecase.GetShortcutsUseCase;
import kr.co.dralero.valrazo.domain.shopping.usecase.GetShoppingRecommendationsUseCase;
import kr.co.dralero.valrazo.domain.shopping.usecase.HomeUseCase;
import kr.co.dralero.valrazo.domain.shopping.usecase.ObserveRecommendationsUseCase;
import kr.co.dralero.valrazo.domain.shopping.usecase.ShoppingShortcutsFlowUseCase;
import kr.co.dralero.valrazo.domain.user.usecase.GetNicknameUseCase;
import kr.co.dralero.valrazo.presentation.link.DeepLinkBundleMapper;
import kr.co.dralero.valrazo.presentation.link.DeepLinkProductIdConverter;
import kr.co.dralero.valrazo.presentation.shopping.view.BottomShoppingFragment;
import kr.co.dralero.valrazo.presentation.shopping.view.BottomShoppingFragmentInjector;
import kr.co.dralero.valrazo.presentation.shopping.view.ShoppingHomeFieldInjector;
import kr.co.dralero.valrazo.presentation.shopping.view.ShoppingHomeFragment;
import kr.co.dralero.valrazo.presentation.shopping.view.ShoppingHomeFragmentInjector;
import kr.co.dralero.valrazo.presentation.shopping.viewmodel.ShoppingShortcutsViewModel;
import kr.co.dralero.valrazo.presentation.shopping.viewmodel.ShoppingViewModel;
import navigation.CreateProductDetailIntent;
import navigation.CreateRecommendationHerbIntent;
import recommendation.GetRecommendationsUseCase;
import repository.ShoppingRecommendationRepository;

/**
 * The shopping tab and its home page: the tab's sub-tabs (ShoppingTabViewModel, in
 * ShoppingInjections) and the home page's rolling banners (shop/banners) and shortcuts (shortcuts?type=SHOPPING).
 */
public final class ShoppingHomeInjections {
    private ShoppingHomeInjections() {
    }

    /** The shopping tab and its home page. */
    public interface ShoppingHomeFragments extends FragmentInjections, BottomShoppingFragmentInjector, ShoppingHomeFragmentInjector {

        @Override
        default void inject(BottomShoppingFragment fragment) {
            fragment.myBraze = component().brazeEventTracker();
        }

        @Override
        default void inject(ShoppingHomeFragment fragment) {
            ActivityInjectors c = component();
            // Forms the app link from the goods id, so goods id 1024 becomes "goods_view?no=1024".
            CreateProductDetailIntent goods = (context, goodsId) -> HomeInjections.appLink(context, "goods_view?no=" + goodsId);
            // Forwards context, inventory and experiment config to the recommendation intent and
            // leaves its last two arguments null.
            CreateRecommendationHerbIntent shelf = (context, inventory, experimentConfig) ->
                    HomeShelfInjections.recommendationHerbIntent(c).createOrderIntent(context, inventory, experimentConfig, null, null);
            // The goods lambda goes through injectUserRepository and the shelf lambda through
            // injectViewTracker; when changing these, go by the arguments rather than the method
            // names.
            ShoppingHomeFieldInjector.injectUserRepository(fragment, goods);
            ShoppingHomeFieldInjector.injectViewTracker(fragment, shelf);
            ShoppingHomeFieldInjector.injectLinkRouter(fragment, c.deepLinkRouter());
            ShoppingHomeFieldInjector.injectLinkHandler(fragment, new DeepLinkBundleMapper(new DeepLinkProductIdConverter()));
            ShoppingHomeFieldInjector.injectPreferences(fragment, c.userDao());
        }
    }

    /**
     * The home page's view models, each asked for its data when made (no screen code asks): the banners and shortcuts,
     * and the sections with the AI picks (ShoppingRepositoryImpl: daily-sales/ai-picks, brand-halls/recommended).
     */
    public static final ActivityInjectors.ViewModelBindings VIEW_MODELS = (c, handle, map) -> {
        map.put(ShoppingShortcutsViewModel.class, () -> {
            ApiService api = c.api(ApiService.class);
            // A home repository whose flow emits one empty list, so HomeUseCase only ever sees
            // that empty list from it.
            HomeRepository noDefaults = () -> FlowKt.flowOf(Collections.emptyList());
            // Banners come straight from ApiService's shop-banner call, taken as a method
            // reference.
            ShoppingHomeRepository banners = api::getShopBanners;
            ShoppingShortcutsViewModel model = new ShoppingShortcutsViewModel(banners,
                    new ShoppingShortcutsFlowUseCase(new GetShortcutsUseCase(api), new HomeUseCase(noDefaults)));
            // Both calls run here, load first and then observe, each time the provider builds a
            // model.
            model.loadShortcuts();
            model.observeShortcuts();
            return model;
        });
        map.put(ShoppingViewModel.class, () -> {
            // One repository instance backs both the observing and the fetching recommendation use
            // case.
            ShoppingRecommendationRepository picks = new ShoppingRepositoryImpl(c.api(CommerceApi.class));
            ShoppingViewModel model = new ShoppingViewModel(new GetNicknameUseCase(c.userRepository()),
                    new GetRecommendationsUseCase(c.api(ApiService.class)), new ObserveRecommendationsUseCase(picks),
                    new GetShoppingRecommendationsUseCase(picks));
            // Loads on creation; a second provider call builds another model and loads again.
            model.refresh();
            return model;
        });
    };
}
