/*
 * Lets a component fill the members of a RequestCorrectActivity.
 */
package kr.co.dralero.valrazo.search;

public interface RequestCorrectActivityInjector {
  void injectRequestCorrectActivity(RequestCorrectActivity requestCorrectActivity);
}
