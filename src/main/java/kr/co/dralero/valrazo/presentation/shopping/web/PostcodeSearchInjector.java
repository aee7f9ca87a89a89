/*
 * HiltPostcodeSearchActivity.inject() calls this once to inject a PostcodeSearchActivity.
 */
package kr.co.dralero.valrazo.presentation.shopping.web;

public interface PostcodeSearchInjector {
    void injectPostcodeSearch(PostcodeSearchActivity postcodeSearchActivity);
}
