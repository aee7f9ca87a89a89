package kr.co.dralero.valrazo.application;

import kr.co.dralero.valrazo.productdetail.view.ProductAdditionalInfoFieldInjector;
import kr.co.dralero.valrazo.productdetail.view.ProductAwardRankingSheet;
import kr.co.dralero.valrazo.productdetail.view.ProductReviewInjector;

/**
 * The product screen's ranking/award sheet: the awards of the product (products/awards, loaded by
 * ProductDetailViewModel.loadCompareProducts). An award opens the award tab (valrazo://valrazo_award?award_id=), a goods award
 * the award product list (catalog's), a ranking the ranking tab.
 */
public final class ProductDetailAwardInjections {
    private ProductDetailAwardInjections() {
    }

    public interface ProductDetailAwardSheets extends FragmentInjections, ProductReviewInjector {

        @Override
        default void injectProductAwardRankingSheet(ProductAwardRankingSheet sheet) {
            ProductAdditionalInfoFieldInjector.injectCreateGoodsDetailIntent(sheet, (context, categoryId, attributeId, images) ->
                    HomeInjections.appLink(context, "valrazo_rank"));
            ProductAdditionalInfoFieldInjector.injectIdStringIntentFactory(sheet, (context, awardId, productId, categoryCode) ->
                    HomeInjections.appLink(context, "valrazo_award?award_id=" + awardId));
            ProductAdditionalInfoFieldInjector.injectCreateRankingIntent(sheet, CatalogAwardListInjections.awardProductListIntent());
        }
    }
}
