/*
 * HiltPartnerInfoActivity.inject() calls this once to inject a PartnerInfoActivity.
 */
package kr.co.dralero.valrazo.presentation.shopping.web;

public interface PartnerInfoInjector {
    void injectPartnerInfo(PartnerInfoActivity partnerInfoActivity);
}
