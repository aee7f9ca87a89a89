/*
 * Static helpers that put a repository, a user DAO, a token use case and a user repository into a
 * FavoriteIngredientFolderLeafListFragment. Two assign fields directly and two go through setters.
 */
package kr.co.dralero.valrazo.presentation.mypage.favorite.view;

import database.UserDao;

import user.UserRepositoryImpl;
import kr.co.dralero.valrazo.domain.user.usecase.GetUserTokenUseCase;

import repository.IngredientRepository;

public abstract class FavoriteIngredientLeafListMembersInjector {

    public static void injectLeafDependencyM(final FavoriteIngredientFolderLeafListFragment instance, IngredientRepository ingredientRepository) {
        instance.ingredientRepository = ingredientRepository;
    }

    /**
     * The DAO is handed to the fragment's setImageLoader setter, not stored in a field named for
     * it.
     */
    public static void injectLeafFolderDependency(final FavoriteIngredientFolderLeafListFragment instance, UserDao userDao) {
        instance.setImageLoader(userDao);
    }

    /**
     * Goes through setUserUseCase rather than direct assignment, so any logic in that setter runs
     * too.
     */
    public static void injectLeafUseCase(final FavoriteIngredientFolderLeafListFragment instance, GetUserTokenUseCase userUseCase) {
        instance.setUserUseCase(userUseCase);
    }

    public static void injectLeafUserDependency(final FavoriteIngredientFolderLeafListFragment instance, UserRepositoryImpl userRepository) {
        instance.userRepository = userRepository;
    }

}
