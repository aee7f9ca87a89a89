/*
 * Binds the category goods list: ROUTER gives the deep-link router the goods-list intent factory,
 * the activity injector hands the screen the product intent factory, and VIEW_MODELS builds its
 * three view models. Two of them read goods through saleGoods, an anonymous
 * ShoppingGoodsRepository that maps each repository call onto ApiService's sale-goods calls and
 * fills the parameters it does not use with null. The category view model instead reads the
 * shopping repository from ShoppingInjections.
 */
package kr.co.dralero.valrazo.application;

import kr.co.dralero.valrazo.domain.shopping.usecase.GetShoppingItemsUseCase;
import kr.co.dralero.valrazo.domain.shopping.usecase.ShoppingFallbackUseCase;
import kr.co.dralero.valrazo.presentation.shopping.viewmodel.ProductCategoryViewModel;
import kr.co.dralero.valrazo.presentation.shopping.viewmodel.ShoppingCategoryViewModel;

import java.util.List;
import java.util.Set;

import app.api.ApiService;
import app.categories.CategoryResponse;
import app.category.ProductAttributeDto;
import app.commerce.SaleGoodDto;
import io.reactivex.Single;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.rx2.RxConvertKt;
import kotlinx.coroutines.rx2.RxSingleKt;
import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter;
import kr.co.dralero.valrazo.presentation.link.deeplinkpolicy.DeepLinkPolicy;
import kr.co.dralero.valrazo.presentation.shopping.view.ShoppingActivity;
import kr.co.dralero.valrazo.presentation.shopping.view.ShoppingActivityFieldInjector;
import kr.co.dralero.valrazo.presentation.shopping.view.ShoppingActivityInjector;
import kr.co.dralero.valrazo.presentation.shopping.viewmodel.ShoppingGoodsViewModel;
import repository.ShoppingGoodsRepository;
import ua.ApplyResponse;

/**
 * The goods list by category: ShoppingActivity, opened by valrazo.link://shopping?category=&order=,
 * its goods view model over sale_goods (paged by current_item_count), and the product screen its goods open.
 */
public final class ShoppingGoodsInjections {
    private ShoppingGoodsInjections() {
    }

    /** The router opens the goods list for the shopping link. */
    public static final ActivityInjectors.RouterBindings ROUTER = ShoppingGoodsInjections::bindRouter;

    static void bindRouter(ActivityInjectors c, DeepLinkRouter router, Set<DeepLinkPolicy> policies) {
        // Sets the factory the router uses to build the intent that opens ShoppingActivity.
        router.setCreateShoppingIntent(new ShoppingActivity.IntentFactory());
    }

    /** The goods list; a goods opens valrazo://product?code=. */
    public interface ShoppingActivities extends ActivityInjections, ShoppingActivityInjector {
        @Override
        default void inject(ShoppingActivity activity) {
            // The activity's session-store field takes HomeInjections' product intent factory for
            // this component.
            ShoppingActivityFieldInjector.injectSessionStore(activity, HomeInjections.productIntent(component()));
        }
    }

    /** The goods list's view model; sale_goods has no free-delivery filter, so containFreeDeliveryFee sends nothing. */
    public static final ActivityInjectors.ViewModelBindings VIEW_MODELS = (c, handle, map) -> {
        // Each provider call builds a fresh saleGoods repository over the component's ApiService.
        map.put(ShoppingGoodsViewModel.class, () -> new ShoppingGoodsViewModel(saleGoods(c.api(ApiService.class))));
        // the category's attribute chips (ProductAttributeView)
        map.put(ProductCategoryViewModel.class, () -> new ProductCategoryViewModel(new GetShoppingItemsUseCase(saleGoods(c.api(ApiService.class)))));
        // the sale categories, where the screen reads its category's id
        map.put(ShoppingCategoryViewModel.class, () -> new ShoppingCategoryViewModel(new ShoppingFallbackUseCase(ShoppingInjections.shoppingRepository(c))));
    };

    /**
     * Returns a new repository on every call; it holds no state beyond the api it closes over.
     */
    static ShoppingGoodsRepository saleGoods(ApiService api) {
        return new ShoppingGoodsRepository() {
            @Override
            public Single<List<SaleGoodDto>> getGoods(boolean containFreeDeliveryFee, Boolean ltOnly, Boolean isLimitedPrice,
                                                      List<String> sortTypes, int itemsLoaded) {
                // Sends only ltOnly, isLimitedPrice, the joined sort types and itemsLoaded as the
                // paging offset; containFreeDeliveryFee is not passed. sortTypes must not be null,
                // since String.join throws on a null list; for the list ["price", "new"] the
                // server gets "price,new".
                return api.getSaleGoodsList(null, null, null, null, null, null, null, ltOnly, isLimitedPrice,
                        String.join(",", sortTypes), null, itemsLoaded);
            }

            @Override
            public Single<List<SaleGoodDto>> requestGoodsByCategory(String categoryCode, Integer attributeId, boolean containFreeDeliveryFee,
                                                                    List<String> sortTypes, int itemsLoaded, Integer page) {
                // Sends the category code and attribute id in place of the ltOnly and
                // limited-price flags; paging again goes by itemsLoaded, and the page argument
                // does not reach the request.
                return api.getSaleGoodsList(null, null, categoryCode, attributeId, null, null, null, null, null,
                        String.join(",", sortTypes), null, itemsLoaded);
            }

            @Override
            public Flow<List<ProductAttributeDto>> getItems(int itemId) {
                // rxSingle runs the suspending attribute call as a Single. The map turns null data
                // into an empty list because an RxJava 2 mapper may not return null. The result
                // becomes a Flow that emits that one list or the call's error.
                return RxConvertKt.asFlow(RxSingleKt.<ApplyResponse<List<ProductAttributeDto>>>rxSingle(EmptyCoroutineContext.INSTANCE,
                                (scope, continuation) -> api.getSaleGoodsAttributes(itemId, continuation))
                        .map(response -> response.getData() != null ? response.getData() : java.util.Collections.<ProductAttributeDto>emptyList())
                        .toObservable());
            }

            @Override
            public Single<CategoryResponse> getShoppingInfo() {
                // Returns the sale-goods categories straight from the API, with no conversion.
                return api.getSaleGoodsCategories();
            }
        };
    }
}
