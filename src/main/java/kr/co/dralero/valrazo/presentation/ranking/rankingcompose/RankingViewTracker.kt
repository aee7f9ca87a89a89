package kr.co.dralero.valrazo.presentation.ranking.rankingcompose

import android.content.Context

/** Reports that a ranking screen of [theme] was viewed. */
interface RankingViewTracker {
    fun trackRankingView(context: Context, theme: String)
}
