package kr.co.dralero.valrazo.application;

import app.api.ApiService;
import kr.co.dralero.valrazo.data.product.repo.SaleRequestRepository;
import kr.co.dralero.valrazo.domain.shopping.usecase.GetSaleRequestStatusUseCase;
import kr.co.dralero.valrazo.domain.user.usecase.GetUserTokenUseCase;
import kr.co.dralero.valrazo.productdetail.view.ProductCTAFragment;
import kr.co.dralero.valrazo.productdetail.view.ProductCTAFragmentInjector;
import kr.co.dralero.valrazo.productdetail.viewmodel.SaleRequestViewModel;

/**
 * The product screen's sale request button (issue 9, job 25): ProductCTAFragment over SaleRequestViewModel, whose
 * requests go through SaleRequestRepository (products-sale-requests) instead of the obfuscated ProductRepositoryImpl.
 */
public final class ProductDetailSaleInjections {
    private ProductDetailSaleInjections() {
    }

    public interface ProductDetailSaleFragments extends FragmentInjections, ProductCTAFragmentInjector {

        /** The fragment has no injected fields. */
        @Override
        default void injectProductCTAFragment(ProductCTAFragment fragment) {
        }
    }

    public static final ActivityInjectors.ViewModelBindings VIEW_MODELS = (component, handle, map) ->
            map.put(SaleRequestViewModel.class, () -> {
                SaleRequestRepository repository = component.single(SaleRequestRepository.class,
                        () -> new SaleRequestRepository(component.api(ApiService.class), component.preferences()));
                return new SaleRequestViewModel(
                        new GetSaleRequestStatusUseCase(repository, component.userRepository()),
                        repository,
                        new GetUserTokenUseCase(component.userRepository()));
            });
}
