package kr.co.dralero.valrazo.productdetail.view.goods;

import intent.CategoryExploreIntentCreator;

public abstract class ProductDetailTabGoodsFragmentMembersInjector {
   /**
    * Plain field write, so categoryExploreIntent must be non-private and non-final.
    */
   public static void injectDependencies(ProductDetailTabGoodsFragment fragment, CategoryExploreIntentCreator categoryExploreIntent) {
      fragment.categoryExploreIntent = categoryExploreIntent;
   }
}
