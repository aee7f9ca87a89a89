package kr.co.dralero.valrazo.presentation.shopping.web;

/**
 * HiltGoodsNotifyActivity casts the component to this; without it a ClassCastException is thrown.
 */
public interface GoodsNotifyInjector {
    void injectGoodsNotify(GoodsNotifyActivity goodsNotifyActivity);
}
