package kr.co.dralero.valrazo.productdetail.view.recommend.shoppingEvent;

/** The view component's contract for ShoppingEventView (HiltShoppingEventLayout casts the component to it). */
public interface ShoppingEventView_GeneratedInjector {
    void injectShoppingEventView(ShoppingEventView view);
}
