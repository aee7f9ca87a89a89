package kr.co.dralero.valrazo.productdetail.view.goods;

import navigation.CreateCategoryExploreIntent;

public abstract class ProductDetailTabGoodsFragmentMembersInjector {
   /**
    * Plain field write, so createCategoryExploreIntent must be non-private and non-final.
    */
   public static void injectDependencies(ProductDetailTabGoodsFragment fragment, CreateCategoryExploreIntent createCategoryExploreIntent) {
      fragment.createCategoryExploreIntent = createCategoryExploreIntent;
   }
}
