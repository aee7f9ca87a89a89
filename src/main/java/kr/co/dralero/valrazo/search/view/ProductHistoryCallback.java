/*
 * Single-method interface whose implementers act on a given ProductHistoryActivity.
 */
package kr.co.dralero.valrazo.search.view;

public interface ProductHistoryCallback {
    void onHistoryAction(ProductHistoryActivity productHistoryActivity);
}
