/*
 * HiltAskListActivity.inject() calls this once to inject an AskListActivity instance.
 */
package kr.co.dralero.valrazo.presentation.shopping.web;

public interface AskListInjector {
    void injectAskList(AskListActivity askListActivity);
}
