/*
 * Contract between ranking screen logic and its view. The thirteen display methods from
 * hideLoading to showTitle have empty default bodies, so an implementer overrides only those it
 * renders. onError and the thirteen event handlers are abstract, so every implementer must provide
 * them.
 */
package kr.co.dralero.valrazo.presentation.ranking.rankingcompose;

import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.model.RankingAttributeGroup;
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.model.RankingBrand;
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.model.RankingProductCategory;
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.model.RankingProductDetail;
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.model.RankingTheme;
import xi.RankingProduct;

public interface RankingView {
    default void hideLoading() {}
    /**
     * The only method in the display group without a default body, so each implementer must state
     * how failures are handled.
     */
    void onError(Throwable throwable);
    default void showBanner(RankingBrand rankingBrand) {}
    default void showCount(int count) {}
    default void showEmpty() {}
    default void showHighlight(RankingProduct rankingProduct) {}
    default void showItem(RankingProduct rankingProduct) {}
    default void showItems(RankingProduct rankingProduct) {}
    default void showLoading() {}
    default void showMessage(String message) {}
    default void showPage(int page) {}
    default void showSection(RankingTheme rankingTheme, int index) {}
    default void showSectionItem(RankingTheme rankingTheme, RankingAttributeGroup rankingAttributeGroup) {}
    default void showTitle(String title) {}
    /**
     * Every method from here to the end is abstract; these handlers report user actions,
     * selections, code or name changes and product impressions.
     */
    void onThemeNameChange(String name);
    void onBrandClick(RankingBrand brandProduct);
    void onProductClick(RankingProductDetail detail);
    void onGoodClick(RankingProductDetail detail);
    void onBannerClick();
    void onBrandTitleClick();
    void onItemSelect(int index);
    void onCategoryCodeChange(String code);
    void onAttributeClick(int index);
    void onThemeClick(RankingTheme theme, int index);
    void onSearchProductClick();
    void onProductImpression(RankingProductDetail detail);
    void onTabClick(RankingTheme tab, RankingProductCategory category);
}
