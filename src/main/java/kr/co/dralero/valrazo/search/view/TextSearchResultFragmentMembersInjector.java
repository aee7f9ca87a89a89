/*
 * Static setter that writes the given BrazeEventTracker into TextSearchResultFragment's braze
 * field, overwriting any earlier value.
 */
package kr.co.dralero.valrazo.search.view;

import kr.co.dralero.valrazo.presentation.thirdparty.braze.BrazeEventTracker;

public abstract class TextSearchResultFragmentMembersInjector {
  public static void injectBrazeTracker(TextSearchResultFragment instance, BrazeEventTracker braze) {
    instance.braze = braze;
  }
}
