/*
 * Cast target for the fragment's component: Hilt_RankingFragment.inject() calls
 * injectRankingFragment once per instance.
 */
package kr.co.dralero.valrazo.presentation.ranking.rankingcompose;

public interface RankingFragmentInjector {
    void injectRankingFragment(RankingFragment rankingFragment);
}
