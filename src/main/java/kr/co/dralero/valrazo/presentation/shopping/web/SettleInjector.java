/*
 * HiltSettleActivity.inject() calls this once to inject a SettleActivity.
 */
package kr.co.dralero.valrazo.presentation.shopping.web;

public interface SettleInjector {
    void injectSettle(SettleActivity settleActivity);
}
