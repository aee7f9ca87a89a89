package kr.co.dralero.valrazo.productdetail.view;

/**
 * HiltFragmentBaseV2 casts w() to this type to inject ProductAwardRankingSheet.
 */
public interface ProductReviewInjector {
    void injectProductAwardRankingSheet(ProductAwardRankingSheet productAwardRankingSheet);
}
