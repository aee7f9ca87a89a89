/*
 * Wires the ranking home fragment and holds two intent factories that the ranking detail file also
 * uses. rankingDetailIntent and simpleWebIntent are package-level static helpers. The home
 * fragment, the detail activity, its bottom sheet's callers and the rank deep-link policy
 * therefore build the same Intent layouts. VIEW_MODELS registers RankingViewModel over three
 * ApiService-backed use cases.
 */
package kr.co.dralero.valrazo.application;

import android.content.Intent;

import app.api.ApiService;
import app.intent.ListOptionsIntentFactory;
import app.intent.ThreeStringIntentFactory;
import kr.co.dralero.valrazo.domain.ranking.GetCombineRankingProductsUseCase;
import kr.co.dralero.valrazo.domain.ranking.GetRankingShortcutThemePreviewUseCase;
import kr.co.dralero.valrazo.presentation.mypage.mypage.view.activity.ValraZoSimpleWebActivity;
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.RankingDetailActivity;
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.RankingFragment;
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.RankingFragmentInjector;
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.RankingFragmentMembersInjector;
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.RankingViewModel;
import wf.GetRankingHomeCategoriesUseCase;

/**
 * The ranking home: RankingFragment, BottomHomeFragment's page for the 랭킹
 * sub-tab; valrazo://valrazo_rank_main (RankMainDeeplinkPolicy) opens the home on it.
 */
public final class RankingInjections {
    private RankingInjections() {
    }

    public interface RankingFragments extends FragmentInjections, RankingFragmentInjector {

        @Override
        default void injectRankingFragment(RankingFragment fragment) {
            ActivityInjectors c = component();
            // The list-options factory is the detail intent, so a theme shortcut or "more" opens
            // RankingDetailActivity.
            RankingFragmentMembersInjector.injectListOptionsIntentFactory(fragment, rankingDetailIntent());
            RankingFragmentMembersInjector.injectProductIntentFactory(fragment, HomeInjections.productIntent(c));
            RankingFragmentMembersInjector.injectIdIntentFactory(fragment, CatalogInjections.brandIntent(c));
            RankingFragmentMembersInjector.injectThreeStringIntentFactory(fragment, simpleWebIntent());
            RankingFragmentMembersInjector.injectUserDao(fragment, c.userDao());
            // Unlike the detail activity, the fragment gets the deep-link router and has no
            // separate Braze tracker field.
            RankingFragmentMembersInjector.injectDeepLinkRouter(fragment, c.deepLinkRouter());
            RankingFragmentMembersInjector.injectRankingViewTracker(fragment, c.brazeEventTracker());
            RankingFragmentMembersInjector.injectRankingKey(fragment, ActivityInjectors.serverDomain() + "/rankings/introduction");
        }
    }

    /**
     * Only rankingId and categoryId become extras; the themes argument is not written to the
     * Intent. For example, rankingId 3 and categoryId 10 give ranking_id=3 and category_id=10.
     */
    static ListOptionsIntentFactory rankingDetailIntent() {
        return (context, rankingId, categoryId, themes) -> new Intent(context, RankingDetailActivity.class)
                .putExtra("ranking_id", rankingId)
                .putExtra("category_id", categoryId);
    }

    /**
     * Puts url and title under intent_key_url and intent_key_title. The bigTitle argument is not
     * passed on to ValraZoSimpleWebActivity.
     */
    static ThreeStringIntentFactory simpleWebIntent() {
        return (context, url, title, bigTitle) -> new Intent(context, ValraZoSimpleWebActivity.class)
                .putExtra("intent_key_url", url).putExtra("intent_key_title", title);
    }

    /**
     * Each supplier call builds a new RankingViewModel with new use cases, each doing its own
     * c.api lookup.
     */
    public static final ActivityInjectors.ViewModelBindings VIEW_MODELS = (c, handle, map) ->
            map.put(RankingViewModel.class, () -> new RankingViewModel(
                    new GetRankingShortcutThemePreviewUseCase(c.api(ApiService.class)),
                    new GetRankingHomeCategoriesUseCase(c.api(ApiService.class)),
                    new GetCombineRankingProductsUseCase(c.api(ApiService.class))));
}
