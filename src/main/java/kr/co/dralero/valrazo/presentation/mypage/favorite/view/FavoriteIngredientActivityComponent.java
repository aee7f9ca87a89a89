/*
 * Injection entry point that a Hilt component offers for the favorite ingredient activity.
 */
package kr.co.dralero.valrazo.presentation.mypage.favorite.view;

public interface FavoriteIngredientActivityComponent {

    void injectIngredientActivity(final FavoriteIngredientActivity favoriteIngredientActivity);
}
