/*
 * Puts a user DAO and a user repository into a FavoriteIngredientFolderNodeListFragment by direct
 * field assignment.
 */
package kr.co.dralero.valrazo.presentation.mypage.favorite.view;

import database.UserDao;

import user.UserRepositoryImpl;

public abstract class FavoriteIngredientNodeListMembersInjector {

    public static void injectNodeFolderDependency(final FavoriteIngredientFolderNodeListFragment instance, UserDao userDao) {
        // The DAO lands in the fragment's tracker field.
        instance.tracker = userDao;
    }

    public static void injectNodeUserDependency(final FavoriteIngredientFolderNodeListFragment instance, UserRepositoryImpl userRepository) {
        instance.userRepository = userRepository;
    }

}
