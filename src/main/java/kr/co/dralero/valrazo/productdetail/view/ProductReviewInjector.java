package kr.co.dralero.valrazo.productdetail.view;

/**
 * Hilt_ProductAwardRankingSheet casts w() to this type to inject ProductAwardRankingSheet.
 */
public interface ProductReviewInjector {
    void injectProductAwardRankingSheet(ProductAwardRankingSheet productAwardRankingSheet);
}
