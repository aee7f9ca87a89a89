/*
 * Assigns a user DAO to a FavoriteProductNodeListFragment's userDao field, with no null check.
 */
package kr.co.dralero.valrazo.presentation.mypage.favorite.view;

import database.UserDao;

public abstract class FavoriteProductNodeListMembersInjector {

    public static void injectNodeFolderDependency(final FavoriteProductFolderNodeListFragment instance, UserDao userDao) {
        instance.userDao = userDao;
    }
}
