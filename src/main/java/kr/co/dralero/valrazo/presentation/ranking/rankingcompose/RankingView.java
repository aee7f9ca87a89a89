package kr.co.dralero.valrazo.presentation.ranking.rankingcompose;

import model.RankingAttributeGroup;
import model.RankingBrand;
import model.RankingProduct;
import model.RankingTheme;

/**
 * Callbacks a ranking screen implements. showCount, showPage and showSection take plain ints with
 * no range enforced here.
 */
public interface RankingView {
    void hideLoading();
    void onError(Throwable th);
    void showBanner(RankingBrand rankingBrand);
    void showCount(int i);
    void showEmpty();
    void showHighlight(RankingProduct rankingProduct);
    void showItem(RankingProduct rankingProduct);
    void showItems(RankingProduct rankingProduct);
    void showLoading();
    void showMessage(String str);
    void showPage(int i);
    void showSection(RankingTheme rankingTheme, int i);
    void showSectionItem(RankingTheme rankingTheme, RankingAttributeGroup rankingAttributeGroup);
    void showTitle(String str);
}
