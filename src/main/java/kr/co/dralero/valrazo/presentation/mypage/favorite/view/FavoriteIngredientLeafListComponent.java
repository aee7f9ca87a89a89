/*
 * Injection entry point that a Hilt component offers for the favorite ingredient leaf list
 * fragment.
 */
package kr.co.dralero.valrazo.presentation.mypage.favorite.view;

public interface FavoriteIngredientLeafListComponent {

    void injectIngredientLeafList(final FavoriteIngredientFolderLeafListFragment favoriteIngredientFolderLeafListFragment);

}
