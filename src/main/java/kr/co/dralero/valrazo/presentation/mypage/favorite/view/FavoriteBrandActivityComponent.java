package kr.co.dralero.valrazo.presentation.mypage.favorite.view;

/**
 * FavoriteBrandBaseActivity.inject() casts the component to this type.
 */
public interface FavoriteBrandActivityComponent {

    void injectBrandActivity(FavoriteBrandActivity favoriteBrandActivity);
}
