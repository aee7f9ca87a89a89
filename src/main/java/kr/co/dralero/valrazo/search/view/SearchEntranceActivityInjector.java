/*
 * Lets a component fill the members of a SearchEntranceActivity.
 */
package kr.co.dralero.valrazo.search.view;

public interface SearchEntranceActivityInjector {
  void injectSearchEntranceActivity(SearchEntranceActivity searchEntranceActivity);
}
