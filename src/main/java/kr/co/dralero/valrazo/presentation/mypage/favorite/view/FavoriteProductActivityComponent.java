/*
 * Injection entry point that a Hilt component offers for the favorite product activity.
 */
package kr.co.dralero.valrazo.presentation.mypage.favorite.view;

public interface FavoriteProductActivityComponent {

    void injectProductActivity(final FavoriteProductActivity favoriteProductActivity);
}
