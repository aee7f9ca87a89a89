/*
 * Cast target for the sheet's component: Hilt_RankingBottomSheet.inject() calls injectBottomSheet
 * once per instance.
 */
package kr.co.dralero.valrazo.presentation.ranking.rankingcompose;

public interface RankingBottomSheetInjector {
    void injectBottomSheet(RankingBottomSheet rankingBottomSheet);
}
