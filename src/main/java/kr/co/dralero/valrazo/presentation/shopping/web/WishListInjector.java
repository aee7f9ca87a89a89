package kr.co.dralero.valrazo.presentation.shopping.web;

/**
 * HiltWishListActivity casts the component to this; without it a ClassCastException is thrown.
 */
public interface WishListInjector {
    void injectWishList(WishListActivity wishListActivity);
}
