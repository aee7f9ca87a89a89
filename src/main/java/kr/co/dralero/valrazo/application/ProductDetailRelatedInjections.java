package kr.co.dralero.valrazo.application;

import kr.co.dralero.valrazo.productdetail.view.ProductDetailActivity;
import kr.co.dralero.valrazo.productdetail.view.RelatedGoodsFragment;
import kr.co.dralero.valrazo.productdetail.view.RelatedGoodsFragmentInjector;

/**
 * The related goods under the product (issue 9, job 27): a goods option picked in its sheet opens that goods' product screen.
 * RelatedGoodsFieldInjector names intent.ProductDetailIntentFactory, not the fragment's field type: it stays out.
 */
public final class ProductDetailRelatedInjections {
    private ProductDetailRelatedInjections() {
    }

    public interface ProductDetailRelatedFragments extends FragmentInjections, RelatedGoodsFragmentInjector {

        @Override
        default void injectRelatedGoodsFragment(RelatedGoodsFragment fragment) {
            fragment.createProductDetailIntent = new ProductDetailActivity.IntentFactory();
        }
    }
}
