/*
 * Callback taking a search event's integer id, message and deeplink string.
 */
package kr.co.dralero.valrazo.search.view;

public interface SearchEventListener {

  void onSearchEvent(int eventId, String message, String deeplink);
}
