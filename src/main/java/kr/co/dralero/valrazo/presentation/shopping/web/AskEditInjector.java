/*
 * HiltAskEditActivity.inject() calls this once to inject an AskEditActivity instance.
 */
package kr.co.dralero.valrazo.presentation.shopping.web;

public interface AskEditInjector {
    void injectAskEdit(AskEditActivity askEditActivity);
}
