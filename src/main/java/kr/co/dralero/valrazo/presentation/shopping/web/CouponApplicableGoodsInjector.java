package kr.co.dralero.valrazo.presentation.shopping.web;

/**
 * HiltCouponApplicableGoodsActivity casts the component to this; without it a ClassCastException is thrown.
 */
public interface CouponApplicableGoodsInjector {
    void injectCouponApplicableGoods(CouponApplicableGoodsActivity couponApplicableGoodsActivity);
}
