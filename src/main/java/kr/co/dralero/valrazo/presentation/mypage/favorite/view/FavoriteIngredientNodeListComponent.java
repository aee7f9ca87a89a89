/*
 * Injection entry point that a Hilt component offers for the favorite ingredient node list
 * fragment.
 */
package kr.co.dralero.valrazo.presentation.mypage.favorite.view;

public interface FavoriteIngredientNodeListComponent {

    void injectIngredientNodeList(final FavoriteIngredientFolderNodeListFragment favoriteIngredientFolderNodeListFragment);

}
