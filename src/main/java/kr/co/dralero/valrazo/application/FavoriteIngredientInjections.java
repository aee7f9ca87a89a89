/*
 * Wires the my-page favourite-ingredient screen and its two folder fragments into the shared
 * component. Each default method takes services from component() and hands them to the matching
 * members injector. The activity gets nothing, and the folder list gets the user DAO and user
 * repository. A folder's ingredient list gets those two plus the ingredient repository and a token
 * use case. Each fragment method reads component() once into a local, so every setter in one call
 * draws from the same component.
 */
package kr.co.dralero.valrazo.application;

import kr.co.dralero.valrazo.domain.user.usecase.GetUserTokenUseCase;
import kr.co.dralero.valrazo.presentation.mypage.favorite.view.FavoriteIngredientActivity;
import kr.co.dralero.valrazo.presentation.mypage.favorite.view.FavoriteIngredientActivityComponent;
import kr.co.dralero.valrazo.presentation.mypage.favorite.view.FavoriteIngredientFolderLeafListFragment;
import kr.co.dralero.valrazo.presentation.mypage.favorite.view.FavoriteIngredientFolderNodeListFragment;
import kr.co.dralero.valrazo.presentation.mypage.favorite.view.FavoriteIngredientLeafListComponent;
import kr.co.dralero.valrazo.presentation.mypage.favorite.view.FavoriteIngredientLeafListMembersInjector;
import kr.co.dralero.valrazo.presentation.mypage.favorite.view.FavoriteIngredientNodeListComponent;
import kr.co.dralero.valrazo.presentation.mypage.favorite.view.FavoriteIngredientNodeListMembersInjector;
import user.UserRepositoryImpl;

/**
 * The my-page favourite ingredients: the folder list, a folder's ingredients (an ingredient opens
 * its detail popup). Their view models (FavoriteViewModel, PostIngredientHistoryViewModel) are the dictionary's
 * (CatalogDictionaryInjections.VIEW_MODELS).
 */
public final class FavoriteIngredientInjections {
    private FavoriteIngredientInjections() {
    }

    /** The activity has no injected fields. */
    public interface FavoriteIngredientActivities extends ActivityInjections, FavoriteIngredientActivityComponent {
        @Override
        default void injectIngredientActivity(FavoriteIngredientActivity a) {
        }
    }

    public interface FavoriteIngredientFragments extends FragmentInjections, FavoriteIngredientNodeListComponent,
            FavoriteIngredientLeafListComponent {
        @Override
        default void injectIngredientNodeList(FavoriteIngredientFolderNodeListFragment f) {
            ActivityInjectors c = component();
            FavoriteIngredientNodeListMembersInjector.injectNodeFolderDependency(f, c.userDao());
            // The user repository is cast to UserRepositoryImpl because the injector takes the
            // concrete type; any other UserRepository the component returns would make this cast
            // throw ClassCastException during injection.
            FavoriteIngredientNodeListMembersInjector.injectNodeUserDependency(f, (UserRepositoryImpl) c.userRepository());
        }

        @Override
        default void injectIngredientLeafList(FavoriteIngredientFolderLeafListFragment f) {
            ActivityInjectors c = component();
            // The ingredient repository is built by CatalogDictionaryInjections from this same
            // component rather than taken straight from it.
            FavoriteIngredientLeafListMembersInjector.injectLeafDependencyM(f, CatalogDictionaryInjections.ingredientRepository(c));
            FavoriteIngredientLeafListMembersInjector.injectLeafFolderDependency(f, c.userDao());
            // A new GetUserTokenUseCase is made on each injection, wrapping the component's user
            // repository; only the repository comes from the component itself.
            FavoriteIngredientLeafListMembersInjector.injectLeafUseCase(f, new GetUserTokenUseCase(c.userRepository()));
            FavoriteIngredientLeafListMembersInjector.injectLeafUserDependency(f, (UserRepositoryImpl) c.userRepository());
        }
    }
}
