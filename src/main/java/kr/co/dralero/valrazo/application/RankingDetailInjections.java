/*
 * Supplies RankingDetailActivity and its theme bottom sheet with intent factories, trackers and
 * the user DAO, registers the rank deep-link policy, and binds RankingThemeViewModel. The product,
 * brand and web factories come from HomeInjections, CatalogInjections and RankingInjections, so
 * the detail opens the same screens as the ranking home fragment. ROUTER reuses
 * RankingInjections.rankingDetailIntent. A deep link and an in-app tap therefore build the same
 * Intent with ranking_id and category_id extras.
 */
package kr.co.dralero.valrazo.application;

import app.api.ApiService;
import kr.co.dralero.valrazo.domain.ranking.GetCombineRankingBrandsUseCase;
import kr.co.dralero.valrazo.domain.ranking.GetCombineRankingGoodsUseCase;
import kr.co.dralero.valrazo.domain.ranking.GetCombineRankingProductsUseCase;
import kr.co.dralero.valrazo.domain.ranking.GetRankingThemeUseCase;
import kr.co.dralero.valrazo.presentation.link.deeplinkpolicy.RankDeeplinkPolicy;
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.RankingBottomSheet;
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.RankingBottomSheetInjector;
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.RankingBottomSheetMembersInjector;
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.RankingDetailActivity;
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.RankingDetailActivityMembersInjector;
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.RankingDetailInjector;
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.RankingThemeViewModel;
import vf.GetRankingThemeDetailUseCase;

/**
 * The ranking detail: RankingDetailActivity, opened by the ranking home's theme shortcuts and
 * "more" (RankingInjections.rankingDetailIntent, extras ranking_id / category_id), with RankingThemeViewModel.
 */
public final class RankingDetailInjections {
    private RankingDetailInjections() {
    }

    public interface RankingDetailActivities extends ActivityInjections, RankingDetailInjector {

        @Override
        default void injectRankingDetailActivity(RankingDetailActivity activity) {
            ActivityInjectors c = component();
            // Product taps go through HomeInjections' factory, which RankingFragment receives too.
            RankingDetailActivityMembersInjector.injectProductIntentFactory(activity, HomeInjections.productIntent(c));
            RankingDetailActivityMembersInjector.injectIdIntentFactory(activity, CatalogInjections.brandIntent(c));
            // The field named injectCategoryRepository receives the search-entrance intent
            // factory.
            RankingDetailActivityMembersInjector.injectCategoryRepository(activity, HomeInjections.searchEntranceIntent(c));
            RankingDetailActivityMembersInjector.injectThreeStringIntentFactory(activity, RankingInjections.simpleWebIntent());
            RankingDetailActivityMembersInjector.injectUserDao(activity, c.userDao());
            // The ranking view tracker and the Braze tracker fields both receive the same
            // c.brazeEventTracker() value.
            RankingDetailActivityMembersInjector.injectRankingViewTracker(activity, c.brazeEventTracker());
            RankingDetailActivityMembersInjector.injectBrazeEventTracker(activity, c.brazeEventTracker());
            // The key is built from the server domain at injection time. It uses the same domain
            // and path suffix as RankingFragment's key, so both screens name one page.
            RankingDetailActivityMembersInjector.injectRankingKey(activity, ActivityInjectors.serverDomain() + "/rankings/introduction");
        }
    }

    /** The detail's sheet: the themes to switch to. */
    public interface RankingBottomSheets extends FragmentInjections, RankingBottomSheetInjector {

        @Override
        default void injectBottomSheet(RankingBottomSheet sheet) {
            // The sheet needs only the brand intent factory and the deep-link router. It reaches
            // the component as a fragment injection.
            ActivityInjectors c = component();
            RankingBottomSheetMembersInjector.injectIdIntentFactory(sheet, CatalogInjections.brandIntent(c));
            RankingBottomSheetMembersInjector.injectDeepLinkRouter(sheet, c.deepLinkRouter());
        }
    }

    /** valrazo://valrazo_rank?ranking_id= (RankDeeplinkPolicy) opens the detail by the ranking home's factory. */
    public static final ActivityInjectors.RouterBindings ROUTER = (c, router, policies) -> {
        // A new policy is made each time the bindings run. It is given the ranking home's detail
        // factory before it is added to the router's policy list.
        RankDeeplinkPolicy policy = new RankDeeplinkPolicy();
        policy.setCreateComposeRankingDetailIntent(RankingInjections.rankingDetailIntent());
        policies.add(policy);
    };

    /**
     * Each of the five use cases makes its own c.api(ApiService.class) lookup. The lookups happen
     * when the map's supplier builds a view model, not when the binding runs; handle is not used.
     */
    public static final ActivityInjectors.ViewModelBindings VIEW_MODELS = (c, handle, map) ->
            map.put(RankingThemeViewModel.class, () -> new RankingThemeViewModel(
                    new GetRankingThemeUseCase(c.api(ApiService.class)),
                    new GetRankingThemeDetailUseCase(c.api(ApiService.class)),
                    new GetCombineRankingProductsUseCase(c.api(ApiService.class)),
                    new GetCombineRankingGoodsUseCase(c.api(ApiService.class)),
                    new GetCombineRankingBrandsUseCase(c.api(ApiService.class))));
}
