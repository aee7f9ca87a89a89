/*
 * One method that takes a RelatedGoodsFragment for dependency injection.
 */
package kr.co.dralero.valrazo.productdetail.view;

public interface RelatedGoodsFragmentInjector {
    void injectRelatedGoodsFragment(RelatedGoodsFragment relatedGoodsFragment);
}
