package kr.co.dralero.valrazo.application;

import app.api.CommerceApi;
import kr.co.dralero.valrazo.data.shopping.repo.CommerceRepositoryImpl;
import kr.co.dralero.valrazo.domain.shopping.usecase.GoodsPagingUseCase;
import kr.co.dralero.valrazo.productdetail.view.OtherGoodsOptionDialog;
import kr.co.dralero.valrazo.productdetail.view.ProductDetailInjector;
import kr.co.dralero.valrazo.productdetail.viewmodel.RelatedGoodsViewModel;

/**
 * The product-detail part's sheet of the other goods options on sale (OtherGoodsOptionDialog) over the
 * related goods that RelatedGoodsViewModel loads.
 */
public final class ProductDetailOptionsInjections {
    private ProductDetailOptionsInjections() {
    }

    public interface ProductDetailOptionFragments extends FragmentInjections, ProductDetailInjector {

        /** The sheet has no injected fields. */
        @Override
        default void injectOtherGoodsOptionDialog(OtherGoodsOptionDialog dialog) {
        }
    }

    public static final ActivityInjectors.ViewModelBindings VIEW_MODELS = (component, handle, map) ->
            map.put(RelatedGoodsViewModel.class, () -> new RelatedGoodsViewModel(
                    new GoodsPagingUseCase(new CommerceRepositoryImpl(component.api(CommerceApi.class)))));
}
