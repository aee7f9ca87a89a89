package kr.co.dralero.valrazo.presentation.ranking.rankingcompose;

/** Injects RankingDetailActivity; the activity component implements it. */
public interface RankingDetailInjector {
    void injectRankingDetailActivity(RankingDetailActivity activity);
}
