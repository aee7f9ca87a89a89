/*
 * Wires the home feed fragment and binds the feed's view models. injectHomeFragment fills the
 * fragment's fields in one pass, from component() and from factories of other parts (ValraZo Plus,
 * event, product, question, sample goods). VIEW_MODELS registers four suppliers, each run only
 * when its class is requested. homeViewModel builds a HomeViewModel from any component.
 */
package kr.co.dralero.valrazo.application;

import app.api.ApiService;
import app.api.CommerceApi;
import kr.co.dralero.valrazo.domain.user.usecase.GetUserTokenUseCase;
import kr.co.dralero.valrazo.domain.user.usecase.GetSignedInUserUseCase;
import kr.co.dralero.valrazo.hwahaeplus.view.ValraZoPlusActivity;
import kr.co.dralero.valrazo.main.viewmodel.MainViewModel;
import kr.co.dralero.valrazo.presentation.home.view.HomeFragment;
import kr.co.dralero.valrazo.presentation.home.view.HomeFragmentFieldInjector;
import kr.co.dralero.valrazo.presentation.home.view.HomeFragmentInjector;
import kr.co.dralero.valrazo.presentation.home.viewmodel.HomeParentViewModel;
import kr.co.dralero.valrazo.presentation.home.viewmodel.HomeViewModel;
import kr.co.dralero.valrazo.presentation.link.DeepLinkBundleMapper;
import kr.co.dralero.valrazo.presentation.link.DeepLinkProductIdConverter;
import kr.co.dralero.valrazo.presentation.mypage.mypage.QuestionActivity;
import kr.co.dralero.valrazo.presentation.sample.viewmodel.SampleGoodsViewModel;
import kr.co.dralero.valrazo.presentation.thirdparty.RemoteConfigManager;
import kr.co.dralero.valrazo.sample.view.list.SampleGoodsRequestActivity;
import notice.NoticePopupState;
import share.ShareOSMessage;

/**
 * The home feed: HomeFragment, page 0 of the home tab, and its view models.
 * Its recommendation shelves are in its layout and injected by their own Injections.
 */
public final class HomeFeedInjections {
    private HomeFeedInjections() {
    }

    /** The feed's fragment. */
    public interface HomeFeedFragments extends FragmentInjections, HomeFragmentInjector {

        /** Fields the feed reads; the factories of screens it never opens stay unset. */
        @Override
        default void injectHomeFragment(HomeFragment fragment) {
            // A single component() read, so every field below comes from the same component.
            ActivityInjectors c = component();
            HomeFragmentFieldInjector.injectValraZoPlusIntent(fragment, new ValraZoPlusActivity.IntentFactory());
            HomeFragmentFieldInjector.injectValraZoPlusContentIntent(fragment, ValraZoPlusInjections.contentIntent());
            HomeFragmentFieldInjector.injectSampleGoodsRequestIntent(fragment, new SampleGoodsRequestActivity.IntentFactory());
            HomeFragmentFieldInjector.injectProductDetailIntent(fragment, HomeInjections.productIntent(c));
            HomeFragmentFieldInjector.injectQuestionIntent(fragment, new QuestionActivity.QuestionIntentFactory());
            HomeFragmentFieldInjector.injectShareDetailIntentFactory(fragment, EventInjections.eventContentIntent());
            HomeFragmentFieldInjector.injectShareOSMessage(fragment, new ShareOSMessage());
            HomeFragmentFieldInjector.injectLinkManager(fragment, c.deepLinkRouter());
            HomeFragmentFieldInjector.injectMyBraze(fragment, c.brazeEventTracker());
            HomeFragmentFieldInjector.injectPreferences(fragment, c.preferences());
            // c.single yields the NoticePopupState held under that class in the component, with
            // NoticePopupState::new as the fallback when none is there.
            HomeFragmentFieldInjector.injectNoticePopupState(fragment, c.single(NoticePopupState.class, NoticePopupState::new));
            HomeFragmentFieldInjector.injectUtilHelper(fragment, c.applicationUtil());
            // The policy URL is read from remote config once, at injection, so the fragment keeps
            // that value for its lifetime.
            HomeFragmentFieldInjector.injectReviewManagementPolicyUrl(fragment, RemoteConfigManager.getString("review_management_policy_url", false));
            // Each injection gets its own link-bundle mapper built over a new product-id
            // converter.
            HomeFragmentFieldInjector.injectUriEventParser(fragment, new DeepLinkBundleMapper(new DeepLinkProductIdConverter()));
        }
    }

    /** The feed's view models (HomeViewModel also serves the news and location web screens). */
    public static final ActivityInjectors.ViewModelBindings VIEW_MODELS = (component, handle, map) -> {
        map.put(HomeViewModel.class, () -> homeViewModel(component));
        // These two view models take no dependencies, so constructor references serve directly as
        // suppliers.
        map.put(MainViewModel.class, MainViewModel::new);
        map.put(HomeParentViewModel.class, HomeParentViewModel::new);
        map.put(SampleGoodsViewModel.class, () -> new SampleGoodsViewModel(component.api(CommerceApi.class)));
    };

    static HomeViewModel homeViewModel(ActivityInjectors c) {
        // Both use cases are created fresh for each view model over the component's user
        // repository, alongside the ApiService.
        return new HomeViewModel(c.api(ApiService.class), new GetSignedInUserUseCase(c.userRepository()), new GetUserTokenUseCase(c.userRepository()));
    }
}
