/*
 * Wires the my-page favourite-product screen, its folder-list and folder-contents fragments, and
 * the FavoriteProductViewModel binding into the shared component. The activity needs nothing, and
 * both fragments get the user DAO from component(). The contents fragment also gets a
 * product-screen intent factory so a row can open its product. VIEW_MODELS registers a supplier,
 * so the view model and its ProductFolderRepository are built only when the factory asks for that
 * class.
 */
package kr.co.dralero.valrazo.application;

import app.api.ApiService;
import kr.co.dralero.valrazo.data.product.repo.ProductFolderRepository;
import kr.co.dralero.valrazo.presentation.mypage.favorite.view.FavoriteProductActivity;
import kr.co.dralero.valrazo.presentation.mypage.favorite.view.FavoriteProductActivityComponent;
import kr.co.dralero.valrazo.presentation.mypage.favorite.view.FavoriteProductFolderLeafListFragment;
import kr.co.dralero.valrazo.presentation.mypage.favorite.view.FavoriteProductFolderNodeListFragment;
import kr.co.dralero.valrazo.presentation.mypage.favorite.view.FavoriteProductLeafListComponent;
import kr.co.dralero.valrazo.presentation.mypage.favorite.view.FavoriteProductLeafListMembersInjector;
import kr.co.dralero.valrazo.presentation.mypage.favorite.view.FavoriteProductNodeListComponent;
import kr.co.dralero.valrazo.presentation.mypage.favorite.view.FavoriteProductNodeListMembersInjector;
import kr.co.dralero.valrazo.presentation.mypage.favorite.viewmodel.FavoriteProductViewModel;

/**
 * The my-page favourite products: the folder list, a folder's products (a product opens its
 * screen).
 */
public final class FavoriteProductInjections {
    private FavoriteProductInjections() {
    }

    /** The activity has no injected fields. */
    public interface FavoriteProductActivities extends ActivityInjections, FavoriteProductActivityComponent {
        @Override
        default void injectProductActivity(FavoriteProductActivity a) {
        }
    }

    public interface FavoriteProductFragments extends FragmentInjections, FavoriteProductNodeListComponent,
            FavoriteProductLeafListComponent {
        @Override
        default void injectProductNodeList(FavoriteProductFolderNodeListFragment f) {
            FavoriteProductNodeListMembersInjector.injectNodeFolderDependency(f, component().userDao());
        }

        @Override
        default void injectProductLeafList(FavoriteProductFolderLeafListFragment f) {
            FavoriteProductLeafListMembersInjector.injectLeafDependency(f, ProductDetailScreenInjections.PRODUCT_INTENT);
            FavoriteProductLeafListMembersInjector.injectLeafFolderDependency(f, component().userDao());
        }
    }

    /**
     * The view model and its folder repository each get component.api(ApiService.class) from a
     * separate call; whether these are one instance is up to the component.
     */
    public static final ActivityInjectors.ViewModelBindings VIEW_MODELS = (component, handle, map) ->
            map.put(FavoriteProductViewModel.class, () -> new FavoriteProductViewModel(component.api(ApiService.class),
                    new ProductFolderRepository(component.api(ApiService.class))));
}
