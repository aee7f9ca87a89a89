/*
 * HiltCompleteActivity.inject() calls this once to inject a CompleteActivity instance.
 */
package kr.co.dralero.valrazo.presentation.shopping.web;

public interface CompleteInjector {
    void injectComplete(CompleteActivity completeActivity);
}
