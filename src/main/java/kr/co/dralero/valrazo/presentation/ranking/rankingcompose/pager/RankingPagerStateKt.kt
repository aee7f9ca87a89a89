/*
 * Remembers a RankingPagerState across recreation through its Saver, and when the state is first
 * created, the also block assigns the given count lambda into updatedPageCount, which the
 * constructor has already seeded with that same lambda.
 */
package kr.co.dralero.valrazo.presentation.ranking.rankingcompose.pager

import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable

@Composable
internal fun rememberRankingPagerState(
    initialPage: Int = 0,
    initialPageOffsetFraction: Float = 0f,
    updatedPageCount: () -> Int,
): RankingPagerState =
    rememberSaveable(saver = RankingPagerState.Saver) {
        RankingPagerState(
            initialPage = initialPage,
            initialPageOffsetFraction = initialPageOffsetFraction,
            updatedPageCount = updatedPageCount,
        ).also {
            it.updatedPageCount.value = updatedPageCount
        }
    }
