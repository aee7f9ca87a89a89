/*
 * Wires the product request screen and its registration view model around one repository lookup.
 * The activity receives that repository for both its product and category roles. The view model's
 * RegisterProductUseCase pairs the same repository with a presigned-url image upload.
 */
package kr.co.dralero.valrazo.application;

import app.api.ApiService;
import kr.co.dralero.valrazo.data.product.repo.ProductRequestRepository;
import kr.co.dralero.valrazo.domain.pre_signed_url.UploadImageWithPresignedUrlUseCase;
import kr.co.dralero.valrazo.domain.search.usecase.RegisterProductUseCase;
import kr.co.dralero.valrazo.domain.user.usecase.GetUserTokenUseCase;
import kr.co.dralero.valrazo.search.ProductRequestActivity;
import kr.co.dralero.valrazo.search.ProductRequestActivityInjector;
import kr.co.dralero.valrazo.search.viewmodel.ProductRegistrationViewModel;

/**
 * The new product request, opened from the MY tab: the status checks, the categories and the
 * request go through ProductRequestRepository, the pictures through the presigned upload.
 */
public final class ProductRequestInjections {
    private ProductRequestInjections() {
    }

    /**
     * Goes through the component's single() keyed by ProductRequestRepository; the lambda builds
     * the repository from ApiService and the IO dispatcher.
     */
    static ProductRequestRepository repository(ActivityInjectors c) {
        return c.single(ProductRequestRepository.class, () -> new ProductRequestRepository(c.api(ApiService.class), c.ioDispatcher()));
    }

    public interface ProductRequestActivities extends ActivityInjections, ProductRequestActivityInjector {
        @Override
        default void injectProductRequestActivity(ProductRequestActivity a) {
            ActivityInjectors c = component();
            // Both setters receive what repository(c) returns, so one class serves as both the
            // product and the category repository.
            a.setProductRepository(repository(c));
            a.setCategoryRepository(repository(c));
            // The user id use case is a GetUserTokenUseCase over the component's user repository.
            a.setGetUserIdUseCase(new GetUserTokenUseCase(c.userRepository()));
        }
    }

    /**
     * The upload use case needs the component's context as well as the API.
     */
    public static final ActivityInjectors.ViewModelBindings VIEW_MODELS = (component, handle, map) ->
            map.put(ProductRegistrationViewModel.class, () -> new ProductRegistrationViewModel(new RegisterProductUseCase(
                    new UploadImageWithPresignedUrlUseCase(component.api(ApiService.class), component.context()),
                    repository(component))));
}
