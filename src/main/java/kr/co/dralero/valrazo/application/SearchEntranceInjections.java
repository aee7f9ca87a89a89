/*
 * Wires the search entrance. SearchEntranceActivity gets the suggestions intent factory. Its
 * product entrance fragment gets intent factories, the deep-link router and the user DAO.
 * VIEW_MODELS binds SearchProductEntranceViewModel and SearchIntentViewModel. The two
 * package-level helpers get the suggestions and text-result factories through component.single,
 * and the other search injection classes reuse them, so changing either one also reaches the
 * suggestions, result and picker screens. ROUTER adds a ProductSearchDeeplinkPolicy that carries
 * an entrance factory and the text-result factory.
 */
package kr.co.dralero.valrazo.application;

import android.content.Context;
import android.content.Intent;

import app.api.ApiService;
import app.api.CommerceApi;
import app.download.ImageDownloader;
import app.image.ImageSizeLoader;
import app.intent.CategoryRepository;
import app.intent.ProductIntentFactory;
import app.intent.StringFlagIntentFactory;
import image.GetImageSizeUseCase;
import kr.co.dralero.valrazo.domain.ranking.GetRankingAgeDetailsUseCase;
import kr.co.dralero.valrazo.domain.review.usecase.GetPendingReviewDraftsUseCase;
import kr.co.dralero.valrazo.domain.review.usecase.ReviewDraftStore;
import kr.co.dralero.valrazo.domain.search.usecase.GetEffectFeelingRecommendKeywordsUseCase;
import kr.co.dralero.valrazo.domain.search.usecase.GetProductHistoryUseCase;
import kr.co.dralero.valrazo.domain.search.usecase.GetSearchMdPicksUseCase;
import kr.co.dralero.valrazo.domain.search.usecase.GetSearchTrendsUseCase;
import kr.co.dralero.valrazo.domain.search.usecase.ProductHistoryUseCase;
import kr.co.dralero.valrazo.domain.shopping.usecase.GetCommerceEventUseCase;
import kr.co.dralero.valrazo.presentation.link.deeplinkpolicy.ProductSearchDeeplinkPolicyInjectHelper;
import kr.co.dralero.valrazo.presentation.link.deeplinkpolicy.ProductSearchDeeplinkPolicy;
import kr.co.dralero.valrazo.presentation.mypage.favorite.view.FavoriteBrandActivity;
import kr.co.dralero.valrazo.presentation.search.viewmodel.SearchIntentViewModel;
import kr.co.dralero.valrazo.search.SRCHIngredientInsertActivity;
import kr.co.dralero.valrazo.search.view.SearchEntranceActivity;
import kr.co.dralero.valrazo.search.view.SearchEntranceActivityInjector;
import kr.co.dralero.valrazo.search.view.SearchEntranceActivityMembersInjector;
import kr.co.dralero.valrazo.search.view.SearchProductEntranceFragment;
import kr.co.dralero.valrazo.search.view.SearchProductEntranceFragmentInjector;
import kr.co.dralero.valrazo.search.view.SearchProductEntranceFragmentMembersInjector;
import kr.co.dralero.valrazo.search.view.SearchSuggestionsActivity;
import kr.co.dralero.valrazo.search.view.TextSearchResultActivity;
import kr.co.dralero.valrazo.search.viewmodel.SearchProductEntranceViewModel;
import repository.CommerceEventRepository;

/**
 * The search part's entrance: valrazo://product_search (the home search bar's
 * link) opens SearchEntranceActivity with its SearchProductEntranceFragment.
 */
public final class SearchEntranceInjections {
    private SearchEntranceInjections() {
    }

    /**
     * Asks component.single for the StringFlagIntentFactory.class key, with the suggestions
     * activity's TextSearchIntentFactory constructor as the supplier. SearchResultInjections makes
     * the same call for the result screen.
     */
    static StringFlagIntentFactory searchSuggestionsIntent(ActivityInjectors component) {
        return component.single(StringFlagIntentFactory.class, SearchSuggestionsActivity.TextSearchIntentFactory::new);
    }

    /**
     * Asks component.single for the ProductIntentFactory.class key. The suggestions, result and
     * picker screens, and the ROUTER policy below, all take the text-result factory from this
     * method.
     */
    static ProductIntentFactory textSearchResultIntent(ActivityInjectors component) {
        return component.single(ProductIntentFactory.class, TextSearchResultActivity.TextSearchResultIntentFactory::new);
    }

    public interface SearchEntranceActivities extends ActivityInjections, SearchEntranceActivityInjector {

        @Override
        default void injectSearchEntranceActivity(SearchEntranceActivity activity) {
            SearchEntranceActivityMembersInjector.injectViewModelFactory(activity, searchSuggestionsIntent(component()));
        }
    }

    public interface SearchEntranceFragments extends FragmentInjections, SearchProductEntranceFragmentInjector {

        @Override
        default void inject(SearchProductEntranceFragment fragment) {
            ActivityInjectors c = component();
            // The option slot gets a new FavoriteBrandActivity factory on each injection, not one
            // held by the component.
            SearchProductEntranceFragmentMembersInjector.injectOption(fragment, new FavoriteBrandActivity.IntentFactory());
            SearchProductEntranceFragmentMembersInjector.injectCategory(fragment, c.mainIntent());
            SearchProductEntranceFragmentMembersInjector.injectTracker(fragment, HomeInjections.productIntent(c));
            SearchProductEntranceFragmentMembersInjector.injectRouter(fragment, textSearchResultIntent(c));
            // Ingredient search opens SRCHIngredientInsertActivity with a bare explicit intent
            // that carries no extras.
            SearchProductEntranceFragmentMembersInjector.injectNavigator(fragment,
                    context -> new Intent(context, SRCHIngredientInsertActivity.class));
            // Builds the app link from the event id alone: eventId 42 gives "deal_event?id=42",
            // which is passed with the context to HomeInjections.appLink.
            SearchProductEntranceFragmentMembersInjector.injectRepository(fragment,
                    (context, eventId, isPreview) -> HomeInjections.appLink(context, "deal_event?id=" + eventId));
            SearchProductEntranceFragmentMembersInjector.injectLinkNavigator(fragment, c.deepLinkRouter());
            SearchProductEntranceFragmentMembersInjector.injectPreferences(fragment, c.userDao());
        }
    }

    /**
     * Runs with the component each time bindings are gathered. The ApiService is fetched once here
     * and shared by the use cases. Each supplier put into the map builds a new view model with new
     * use cases every time it is called.
     */
    public static final ActivityInjectors.ViewModelBindings VIEW_MODELS = (component, handle, map) -> {
        ApiService api = component.api(ApiService.class);
        map.put(SearchProductEntranceViewModel.class, () -> new SearchProductEntranceViewModel(
                new GetSearchMdPicksUseCase(api),
                new GetSearchTrendsUseCase(component.api(CommerceApi.class)),
                new GetCommerceEventUseCase(new CommerceEventRepository(api)),
                new GetImageSizeUseCase(new ImageSizeLoader(new ImageDownloader(component.context().getCacheDir()))),
                new GetProductHistoryUseCase(new ProductHistoryUseCase(api)),
                new GetPendingReviewDraftsUseCase(new ReviewDraftStore(component.context())),
                new GetRankingAgeDetailsUseCase(api),
                new GetEffectFeelingRecommendKeywordsUseCase(api, component.ioDispatcher())));
        // A constructor reference serves as the supplier, because SearchIntentViewModel takes no
        // dependencies.
        map.put(SearchIntentViewModel.class, SearchIntentViewModel::new);
    };

    /**
     * valrazo.link://product_search opens the entrance (keyboard=true: with the suggestions on top).
     * The entrance's factory also becomes the component's CategoryRepository, which the home search
     * bar opens (the router is made when the app starts, before any screen asks for it).
     */
    public static final ActivityInjectors.RouterBindings ROUTER = (c, router, policies) -> {
        // Called for its effect on the component. The value it returns is dropped.
        c.single(CategoryRepository.class, SearchEntranceActivity.SearchEntranceIntentFactory::new);
        ProductSearchDeeplinkPolicy policy = new ProductSearchDeeplinkPolicy();
        // The policy gets its own new entrance factory instance, not the one registered under
        // CategoryRepository above.
        ProductSearchDeeplinkPolicyInjectHelper.setSearchEntranceIntent(policy, new SearchEntranceActivity.SearchEntranceIntentFactory());
        ProductSearchDeeplinkPolicyInjectHelper.setTextSearchResultIntent(policy, textSearchResultIntent(c));
        // Adding to policies is the only step that hands this policy to the router binding.
        policies.add(policy);
    };
}
