/*
 * Injection entry point that a Hilt component offers for the favorite product leaf list fragment.
 */
package kr.co.dralero.valrazo.presentation.mypage.favorite.view;

public interface FavoriteProductLeafListComponent {

    void injectProductLeafList(final FavoriteProductFolderLeafListFragment favoriteProductFolderLeafListFragment);

}
