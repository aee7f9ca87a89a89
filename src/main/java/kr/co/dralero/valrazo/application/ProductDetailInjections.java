/*
 * Wires the product-info correction screen: RequestCorrectActivity gets the component's
 * application utility and user repository, and VIEW_MODELS builds ProductCorrectionViewModel with
 * the ApiService and an image-upload use case.
 */
package kr.co.dralero.valrazo.application;

import app.api.ApiService;
import kr.co.dralero.valrazo.domain.pre_signed_url.UploadImageWithPresignedUrlUseCase;
import kr.co.dralero.valrazo.search.RequestCorrectActivity;
import kr.co.dralero.valrazo.search.RequestCorrectActivityInjector;
import kr.co.dralero.valrazo.search.RequestCorrectActivityMembersInjector;
import kr.co.dralero.valrazo.search.viewmodel.ProductCorrectionViewModel;
import user.UserRepositoryImpl;

/**
 * The product-detail part's injections: the product-info correction request.
 */
public final class ProductDetailInjections {
    private ProductDetailInjections() {
    }

    /** The part's activities. */
    public interface ProductDetailActivities extends ActivityInjections, RequestCorrectActivityInjector {

        /**
         * Both members are read from the component at injection time and set through the generated
         * members injector, the util first and then the user store.
         */
        @Override
        default void injectRequestCorrectActivity(RequestCorrectActivity activity) {
            RequestCorrectActivityMembersInjector.injectUtil(activity, component().applicationUtil());
            // The cast requires component().userRepository() to be a UserRepositoryImpl at
            // runtime; any other implementation makes injection fail with ClassCastException.
            RequestCorrectActivityMembersInjector.injectUserStore(activity, (UserRepositoryImpl) component().userRepository());
        }
    }

    /** The part's view models. */
    public static final ActivityInjectors.ViewModelBindings VIEW_MODELS = (component, handle, map) ->
            map.put(ProductCorrectionViewModel.class, () -> new ProductCorrectionViewModel(
                    component.api(ApiService.class),
                    new UploadImageWithPresignedUrlUseCase(component.api(ApiService.class), component.context())));
}
