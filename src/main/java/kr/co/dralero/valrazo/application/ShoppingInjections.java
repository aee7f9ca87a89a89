package kr.co.dralero.valrazo.application;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;


import app.api.ApiService;
import app.api.CommerceApi;
import kr.co.dralero.valrazo.data.shopping.repo.DefaultShoppingRepository;
import kr.co.dralero.valrazo.data.shopping.repo.ShoppingRepository;
import kr.co.dralero.valrazo.domain.shopping.usecase.CommerceEventFallbackUseCase;
import kr.co.dralero.valrazo.domain.user.usecase.GetUserTokenUseCase;
import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter;
import kr.co.dralero.valrazo.presentation.link.deeplinkpolicy.DeepLinkPolicy;
import kr.co.dralero.valrazo.presentation.shopping.data.ShoppingTabRepository;
import kr.co.dralero.valrazo.presentation.shopping.view.DeliveryAddressEditActivity;
import kr.co.dralero.valrazo.presentation.shopping.view.DeliveryAddressEditActivityInjector;
import kr.co.dralero.valrazo.presentation.shopping.view.DeliveryAddressEditFieldInjector;
import kr.co.dralero.valrazo.presentation.shopping.viewmodel.OrderFormViewModel;
import kr.co.dralero.valrazo.presentation.shopping.viewmodel.ShoppingTabViewModel;
import kr.co.dralero.valrazo.presentation.shopping.web.PostcodeSearchActivity;
import kr.co.dralero.valrazo.presentation.util.ContextResourceProvider;
import kr.co.dralero.valrazo.presentation.util.StringLoader;

/**
 * The shopping part's injections: the shopping tab's and the delivery address screen's
 * view models, the screens that links open, and the delivery address screen.
 */
public final class ShoppingInjections {
    private ShoppingInjections() {
    }

    /** The view models of the shopping screens. */
    public static final ActivityInjectors.ViewModelBindings VIEW_MODELS = ShoppingInjections::bindViewModels;

    static void bindViewModels(ActivityInjectors c, SavedStateHandle handle, Map<Class<?>, Provider<ViewModel>> map) {
        map.put(ShoppingTabViewModel.class,
                () -> new ShoppingTabViewModel(new CommerceEventFallbackUseCase(new ShoppingTabRepository(c.api(CommerceApi.class)))));
        map.put(OrderFormViewModel.class, () -> new OrderFormViewModel(shoppingRepository(c), stringLoader(c.context()),
                new GetUserTokenUseCase(c.userRepository())));
    }

    /** The member's shopping data (delivery address) on the app's server. */
    static ShoppingRepository shoppingRepository(ActivityInjectors c) {
        return c.single(ShoppingRepository.class, () -> new DefaultShoppingRepository(c.api(ApiService.class)));
    }

    /** The intent factories of the shopping screens that links open (DeepLinkRouter's fields). */
    public static final ActivityInjectors.RouterBindings ROUTER = ShoppingInjections::bindRouter;

    static void bindRouter(ActivityInjectors c, DeepLinkRouter router, Set<DeepLinkPolicy> policies) {
        router.setCreateDeliveryAddressEditIntent(new DeliveryAddressEditActivity.IntentFactory());
    }

    /** The default delivery address screen; its address search opens the postcode web screen. */
    public interface DeliveryAddressActivities extends ActivityInjections, DeliveryAddressEditActivityInjector {
        @Override
        default void inject(DeliveryAddressEditActivity activity) {
            DeliveryAddressEditFieldInjector.injectLoader(activity, new PostcodeSearchActivity.PostcodeSearchIntentFactory());
        }
    }

    /** Strings of the app's resources, for the view models that format messages. */
    public static StringLoader stringLoader(Context context) {
        return new ContextResourceProvider(context);
    }
}
