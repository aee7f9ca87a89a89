package kr.co.dralero.valrazo.application;

import kr.co.dralero.valrazo.productdetail.view.ProductDetailActivity;
import kr.co.dralero.valrazo.productdetail.view.RelatedGoodsFieldInjector;
import kr.co.dralero.valrazo.productdetail.view.RelatedGoodsFragment;
import kr.co.dralero.valrazo.productdetail.view.RelatedGoodsFragmentInjector;
import kr.co.dralero.valrazo.productdetail.view.SampleGoodsReviewFieldInjector;
import kr.co.dralero.valrazo.productdetail.view.SampleGoodsReviewFragment;
import kr.co.dralero.valrazo.productdetail.view.SampleGoodsReviewFragmentInjector;

/**
 * The related goods under the product: a goods option picked in its sheet opens that goods' product screen.
 */
public final class ProductDetailRelatedInjections {
    private ProductDetailRelatedInjections() {
    }

    public interface ProductDetailRelatedFragments extends FragmentInjections, RelatedGoodsFragmentInjector, SampleGoodsReviewFragmentInjector {

        @Override
        default void injectRelatedGoodsFragment(RelatedGoodsFragment fragment) {
            RelatedGoodsFieldInjector.injectCreateProductDetailIntent(fragment, new ProductDetailActivity.IntentFactory());
        }

        /** The sample product's collected reviews: a tapped product opens its product screen. */
        @Override
        default void injectSampleGoodsReviewFragment(SampleGoodsReviewFragment fragment) {
            SampleGoodsReviewFieldInjector.injectCreateProductDetailIntent(fragment, ProductDetailScreenInjections.PRODUCT_INTENT);
        }
    }
}
