/*
 * Injection entry point that a Hilt component offers for the favorite product node list fragment.
 */
package kr.co.dralero.valrazo.presentation.mypage.favorite.view;

public interface FavoriteProductNodeListComponent {

    void injectProductNodeList(final FavoriteProductFolderNodeListFragment favoriteProductFolderNodeListFragment);

}
