/*
 * HiltGoodsReturnGuideActivity.inject() calls this once to inject a GoodsReturnGuideActivity.
 */
package kr.co.dralero.valrazo.presentation.shopping.web;

public interface GoodsReturnGuideInjector {
    void injectGoodsReturnGuide(GoodsReturnGuideActivity goodsReturnGuideActivity);
}
