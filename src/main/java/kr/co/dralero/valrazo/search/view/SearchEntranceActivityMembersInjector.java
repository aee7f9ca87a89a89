/*
 * Static setter storing a StringFlagIntentFactory in the activity's createSearchSuggestionsIntent
 * field; null is stored unchanged.
 */
package kr.co.dralero.valrazo.search.view;

import app.intent.StringFlagIntentFactory;

public abstract class SearchEntranceActivityMembersInjector {

  public static void injectViewModelFactory(SearchEntranceActivity instance,
      StringFlagIntentFactory createSearchSuggestionsIntent) {
    instance.createSearchSuggestionsIntent = createSearchSuggestionsIntent;
  }
}
